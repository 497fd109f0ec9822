/*
 * Holds the fixtures the server tests share: start boots a Game and registers the test mobs, and
 * the other helpers work on the Game it returns. machine places a soul transformer and hands back
 * its tile, cage spawns a mob and catches it, and book and upgrade build item stacks. Ghoul's
 * drops depend on looting and burning. Lich and Pet keep those drops and add the boss and owner
 * interfaces. Box is a neighbour tile whose slots and tank take things in but give nothing back.
 */
package su.telmenia.finesoulforge.server;

import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.boss.IBossDisplayData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.SyncedSettings;

/** Test mobs, a neighbour with slots and a tank, and the steps the server tests share. */
final class ServerSupport {

    private ServerSupport() {
    }

    /** Boots the game and registers the test mobs (every boot clears the entity list). */
    static Game start(String... hostMods) throws Exception {
        // These static settings are written on every call, before the boot, and nothing here
        // restores them afterwards.
        SyncedSettings.energyEnabled = false;
        SyncedSettings.bookBurnChance = 0;
        Game game = Game.start(hostMods);
        // Each class gets its own name and global id, 200 to 202, so the two subclasses of Ghoul
        // are registered on their own rather than through Ghoul.
        EntityRegistry.registerGlobalEntityID(Ghoul.class, "Ghoul", 200);
        EntityRegistry.registerGlobalEntityID(Lich.class, "Lich", 201);
        EntityRegistry.registerGlobalEntityID(Pet.class, "Pet", 202);
        return game;
    }

    /** A machine at x, y, z facing the metadata's way (2 north, 3 south, 4 west, 5 east). */
    static TileSoulTransformerServer machine(Game game, int x, int y, int z, int meta) {
        // Flag 3 makes the world notify neighbours and send the change to clients, besides setting
        // the block and its metadata.
        game.server.func_147465_d(x, y, z, ModBlocks.soulTransformer, meta, 3);
        // The cast gives null when no tile is there, and throws ClassCastException for a tile of
        // another class.
        return (TileSoulTransformerServer) game.server.func_147438_o(x, y, z);
    }

    /** The mob, spawned and caught in a fresh cage. */
    static ItemStack cage(Game game, EntityLivingBase mob) {
        // The mob joins the world before the cage item interacts with it.
        game.server.func_72838_d(mob);
        ItemStack cage = new ItemStack(ModItems.soulCage);
        // The cage item's entity interaction must report success, or the test fails right here.
        assertTrue(ModItems.soulCage.func_111207_a(cage, game.player, mob));
        return cage;
    }

    static ItemStack book(Enchantment enchantment, int level) {
        NBTTagCompound entry = new NBTTagCompound();
        // Id and level are stored as shorts, so a level above 32767 wraps when cast.
        entry.func_74777_a("id", (short) enchantment.field_77352_x);
        entry.func_74777_a("lvl", (short) level);
        NBTTagList list = new NBTTagList();
        list.func_74742_a(entry);
        ItemStack book = new ItemStack(Items.field_151134_bR);
        // The list goes under StoredEnchantments in the stack's tag and holds exactly one entry.
        book.func_77983_a("StoredEnchantments", list);
        return book;
    }

    static ItemStack upgrade(Item type, int tier) {
        // Tiers count from 1 while damage counts from 0: tier 1 gives damage 0, tier 3 gives
        // damage 2.
        return new ItemStack(type, 1, tier - 1);
    }

    /** One rotten flesh plus one a looting level, blaze rods instead while burning; 5 XP. */
    public static class Ghoul extends EntityLiving {
        public Ghoul(World world) {
            super(world);
            field_70728_aV = 5;
        }

        @Override
        protected void func_70628_a(boolean recentlyHit, int looting) {
            // recentlyHit is ignored, so drops don't need a player hit. With looting 2, a burning
            // Ghoul drops one stack of 3 blaze rods, otherwise 3 rotten flesh.
            func_145779_a(func_70027_ad() ? Items.field_151072_bj : Items.field_151078_bh, 1 + looting);
        }
    }

    public static class Lich extends Ghoul implements IBossDisplayData {
        public Lich(World world) {
            super(world);
        }

        @Override
        public float func_110138_aP() {
            // A fixed maximum health of 200 is reported; drops and XP come from Ghoul.
            return 200F;
        }
    }

    public static class Pet extends Ghoul implements IEntityOwnable {
        /**
         * Empty until a test in this package sets it; the owner lookup below returns it as is.
         */
        String owner = "";

        public Pet(World world) {
            super(world);
        }

        @Override
        public String func_152113_b() {
            return owner;
        }

        @Override
        public Entity func_70902_q() {
            // No owner entity is ever returned, so only the owner string identifies an owner.
            return null;
        }
    }

    /** Another mod's chest and tank in one block. */
    public static class Box extends TileEntity implements IInventory, IFluidHandler {
        /**
         * Slots 0 to 3; any other index throws ArrayIndexOutOfBoundsException in the accessors
         * below.
         */
        final ItemStack[] items = new ItemStack[4];
        /**
         * Holds up to 500 mB of one fluid.
         */
        final FluidTank tank = new FluidTank(500);

        public int func_70302_i_() { return items.length; }
        public ItemStack func_70301_a(int slot) { return items[slot]; }
        /**
         * Removing items always gives null and leaves the slot as it was, so items can be put in
         * and read but never taken out.
         */
        public ItemStack func_70298_a(int slot, int amount) { return null; }
        public ItemStack func_70304_b(int slot) { return null; }
        /**
         * Stores the stack as given, with no size or validity check.
         */
        public void func_70299_a(int slot, ItemStack stack) { items[slot] = stack; }
        public String func_145825_b() { return "box"; }
        public boolean func_145818_k_() { return false; }
        public int func_70297_j_() { return 64; }
        public boolean func_70300_a(EntityPlayer player) { return true; }
        public void func_70295_k_() { }
        public void func_70305_f() { }
        public boolean func_94041_b(int slot, ItemStack stack) { return true; }
        /**
         * The side is ignored and the flag is passed through, so false only simulates. With 400 mB
         * inside, offering 300 accepts 100, and a fluid other than the one inside gets 0.
         */
        public int fill(ForgeDirection from, FluidStack fluid, boolean fill) { return tank.fill(fluid, fill); }
        /**
         * Draining always gives null and canDrain is false, so fluid only goes in.
         */
        public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) { return null; }
        public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) { return null; }
        public boolean canFill(ForgeDirection from, Fluid fluid) { return true; }
        public boolean canDrain(ForgeDirection from, Fluid fluid) { return false; }
        /**
         * No tank info is reported: null rather than an array.
         */
        public FluidTankInfo[] getTankInfo(ForgeDirection from) { return null; }
    }
}
