package su.telmenia.finesoulforge.me;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.implementations.items.IAEWrench;
import appeng.api.networking.IGrid;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.block.networking.BlockCableBus;
import appeng.tile.networking.TileCableBus;

import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.client.gui.GuiSoulPanel;
import su.telmenia.finesoulforge.server.TileSoulTransformerServer;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/** A cable bus by the player and, out of the player's reach, a caged machine with the ME upgrade. */
public class MeRig {

    static final int BX = 1, BY = 64, BZ = 2, SIDE = 2;
    static final int MX = 12, MY = 64, MZ = 2;
    // Row 0 of the panel screen (854x480 window): its name and its switch.
    static final int ROW_X = 309 + 16 + 30, SWITCH_X = 309 + 16 + 172, ROW_Y = 145 + 34 + 9;

    final Game game;
    final TileCableBus bus;
    final TileSoulTransformerServer machine;

    MeRig(String... mods) throws Exception {
        game = Game.start(mods);
        EntityRegistry.registerGlobalEntityID(Mob.class, "MeMob", 200);
        game.server.func_147465_d(BX, BY, BZ, new BlockCableBus(), 0, 3);
        bus = (TileCableBus) game.server.func_147438_o(BX, BY, BZ);
        machine = machine(MX, MY, MZ);
        Mob mob = new Mob(game.server);
        game.server.func_72838_d(mob);
        ItemStack cage = new ItemStack(ModItems.soulCage);
        ModItems.soulCage.func_111207_a(cage, game.player, mob);
        machine.func_70299_a(TileSoulTransformer.SLOT_CAGE, cage);
        game.sync();
    }

    /** A machine with the ME upgrade and a full energy buffer. */
    TileSoulTransformerServer machine(int x, int y, int z) {
        game.server.func_147465_d(x, y, z, ModBlocks.soulTransformer, 2, 3);
        TileSoulTransformerServer m = (TileSoulTransformerServer) game.server.func_147438_o(x, y, z);
        m.func_70299_a(TileSoulTransformer.upgradeSlot(0), new ItemStack(ModItems.upgradeMe));
        m.receiveEnergy(ForgeDirection.UNKNOWN, 100000, false);
        return m;
    }

    /** Joins the machine to the cable, as a cable between them would. */
    void cable(TileSoulTransformer m) throws Exception {
        AEApi.instance().createGridConnection(m.getGridNode(ForgeDirection.UNKNOWN),
            bus.getGridNode(ForgeDirection.UNKNOWN));
    }

    IGrid grid() {
        return bus.getGridNode(ForgeDirection.UNKNOWN).getGrid();
    }

    void power() {
        ((IEnergyGrid) grid().getCache(IEnergyGrid.class)).injectPower(1000, Actionable.MODULATE);
    }

    /** The player puts a soul panel on the bus. */
    void placePanel() {
        ItemStack stack = new ItemStack(ModItems.soulPanel);
        ModItems.soulPanel.func_77648_a(stack, game.player, game.server, BX, BY, BZ, SIDE, .5F, .5F, .5F);
        game.sync();
    }

    /** The player right-clicks the panel. */
    void clickPanel() {
        game.server.func_147439_a(BX, BY, BZ).func_149727_a(game.server, BX, BY, BZ, game.player, SIDE, .5F, .5F, .5F);
        game.tick(1);
    }

    /** An online network with the machine and a panel, whose screen the player opened. */
    GuiSoulPanel openPanel() throws Exception {
        cable(machine);
        power();
        placePanel();
        game.tick(100);
        clickPanel();
        return (GuiSoulPanel) game.mc.field_71462_r;
    }

    void clickOnClient(int x, int y) {
        game.onClient(() -> game.mc.field_71462_r.click(x, y, 0));
    }

    /** Worth 5 XP, drops two diamonds. */
    public static class Mob extends EntityLiving {
        public Mob(World world) {
            super(world);
            field_70728_aV = 5;
        }

        @Override
        public float func_110138_aP() {
            return 10F;
        }

        @Override
        protected void func_70628_a(boolean hit, int looting) {
            func_145779_a(Items.field_151045_i, 2);
        }
    }

    public static class Wrench extends Item implements IAEWrench {
        @Override
        public boolean canWrench(ItemStack wrench, EntityPlayer player, int x, int y, int z) {
            return true;
        }
    }
}
