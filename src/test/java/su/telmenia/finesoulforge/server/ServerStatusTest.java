/*
 * Checks the status flags the soul transformer's server tile reports each tick, and what reaches
 * its client copy, its screen and its Waila lines. The tests share the game and machine fields,
 * which each test sets at its start. The expect helper advances one tick and checks the flags, the
 * running state and the progress together, so every call asserts both the blocking reason and
 * whether the cycle moved. Flag names come from the statically imported TileSoulTransformer
 * constants.
 */
package su.telmenia.finesoulforge.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static su.telmenia.finesoulforge.tile.TileSoulTransformer.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mcp.mobius.waila.api.impl.ModuleRegistrar;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;

import org.junit.Test;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.server.ServerSupport.Ghoul;
import su.telmenia.finesoulforge.server.ServerSupport.Lich;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.MachineSettings;

public class ServerStatusTest {

    private Game game;
    private TileSoulTransformerServer m;

    /** One tick later the machine shows exactly these flags, and works only when none blocks. */
    private void expect(int flags, boolean works) {
        int before = m.getProgress();
        game.tick(1);
        assertEquals(flags, m.getStatusFlags());
        assertEquals(works, m.isRunning());
        // A working tick adds exactly one to progress; a blocked tick leaves it unchanged.
        assertEquals(works ? before + 1 : before, m.getProgress());
    }

    @Test
    public void blockingFlagsAriseAndClear() throws Exception {
        game = ServerSupport.start();
        SyncedSettings.allowCapturingBosses = true;
        m = ServerSupport.machine(game, 0, 64, 0, 2);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));
        expect(0, true);
        m.settings.enabled = false;
        expect(FLAG_SWITCHED_OFF, false);
        m.settings.enabled = true;
        expect(0, true);

        m.settings.redstone = MachineSettings.RS_WITH_SIGNAL;
        expect(FLAG_REDSTONE_OFF, false);
        // With this block placed beside the machine at x 1, with-signal runs; once it is removed,
        // without-signal runs.
        game.server.func_147449_b(1, 64, 0, Blocks.field_150451_bX);
        expect(0, true);
        m.settings.redstone = MachineSettings.RS_WITHOUT_SIGNAL;
        expect(FLAG_REDSTONE_OFF, false);
        game.server.func_147468_f(1, 64, 0);
        expect(0, true);

        SyncedSettings.cageBlacklist = Collections.singleton("Ghoul");
        expect(FLAG_MOB_BLOCKED, false);
        SyncedSettings.cageBlacklist = Collections.emptySet();
        expect(0, true);

        Lich lich = new Lich(game.server);
        lich.func_70606_j(1F);
        m.func_70299_a(0, ServerSupport.cage(game, lich));
        // A boss cage without the boss upgrade is blocked for that reason alone.
        expect(FLAG_NEEDS_BOSS_UPGRADE, false);
        m.func_70299_a(1, new ItemStack(ModItems.upgradeBoss));
        expect(0, true);
        SyncedSettings.allowCapturingBosses = false;
        // Barring bosses shows as a blocked mob, even with the upgrade in place.
        expect(FLAG_MOB_BLOCKED, false);
        SyncedSettings.allowCapturingBosses = true;

        // A cage whose mob no longer exists cannot be recreated.
        ItemStack gone = ServerSupport.cage(game, new Ghoul(game.server));
        // The id is rewritten inside the cage's tag, under FineSoulForge, then Entity, then id.
        gone.func_77978_p().func_74775_l("FineSoulForge").func_74775_l("Entity").func_74778_a("id", "Gone");
        m.func_70299_a(0, gone);
        expect(FLAG_MOB_BLOCKED, false);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));

        // All twelve output slots, 4 to 15, hold a diamond, so the flesh has nowhere to go.
        for (int slot = 4; slot < 16; slot++) m.func_70299_a(slot, new ItemStack(Items.field_151045_i));
        expect(FLAG_OUTPUT_BLOCKED, false);
        // Freeing one output slot lets the cycle run again.
        m.func_70299_a(9, null);
        expect(0, true);
    }

    @Test
    public void tankEnergyAndAcceptedEnergyFlags() throws Exception {
        game = ServerSupport.start("CoFHAPI|energy", "IC2");
        m = ServerSupport.machine(game, 0, 64, 0, 2);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));
        // 16000 mB fills the tank, which raises the tank-full flag.
        m.getTank().fill(new FluidStack(ModFluids.xpJuice, 16000), true);
        m.settings.xpFull = MachineSettings.XP_STOP;
        expect(FLAG_TANK_FULL, false);
        m.settings.xpFull = MachineSettings.XP_BURN;
        // With burn chosen, the flag stays set but the cycle keeps going, and progress reaches 1.
        expect(FLAG_TANK_FULL, true);
        // A cycle with a full tank burns the XP; the drops still come.
        game.tick(199);
        assertEquals(16000, m.getTank().getFluidAmount());
        assertEquals(1, m.func_70301_a(4).field_77994_a);
        // Draining 1 mB to 15999 clears the flag.
        m.drain(ForgeDirection.UP, 1, true);
        expect(0, true);

        SyncedSettings.energyEnabled = true;
        int accepts = FLAG_ACCEPTS_RF | FLAG_ACCEPTS_EU;
        // Both accept flags show, and a bare machine still runs because it costs nothing.
        expect(accepts, true);
        m.func_70299_a(1, ServerSupport.upgrade(ModItems.upgradeSpeed, 1));
        expect(accepts | FLAG_WAITING_FOR_ENERGY, false);
        // 32 RF pay for one tick; the tick after that waits again.
        m.receiveEnergy(ForgeDirection.UP, 32, false);
        expect(accepts, true);
        expect(accepts | FLAG_WAITING_FOR_ENERGY, false);
        SyncedSettings.energyEnabled = false;
        // With energy off, every flag clears and the upgraded machine runs for free.
        expect(0, true);
    }

    @Test
    public void stopChosenMidCycleFinishesTheCycleThenWaitsAtZero() throws Exception {
        game = ServerSupport.start();
        m = ServerSupport.machine(game, 0, 64, 0, 2);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));
        m.getTank().fill(new FluidStack(ModFluids.xpJuice, 16000), true);
        assertTrue(ModBlocks.soulTransformer.func_149727_a(game.server, 0, 64, 0, game.player, 1, 0, 0, 0));
        // 50 ticks bring progress to 50, and they also bring the opened screen to the client.
        game.tick(50);
        int window = game.clientPlayer.field_71070_bA.field_75152_c;
        // Setting 1 set to stop; the next expect shows the machine still working mid-cycle with
        // the flag set.
        game.onClient(() -> NetworkHandler.channel.sendToServer(
            new MessageMachineAction(window, 1, MachineSettings.XP_STOP)));
        expect(FLAG_TANK_FULL, true);
        // Progress 51 plus 149 ticks reaches 200, which finishes the cycle with one flesh.
        game.tick(149);
        assertEquals(1, m.func_70301_a(4).field_77994_a);
        // At 0, the next cycle waits because the tank is full.
        expect(FLAG_TANK_FULL, false);
        assertEquals(0, m.getProgress());
        game.mc.field_71466_p.drawn.clear();
        // The client's screen, drawn afresh, shows the waiting text.
        game.onClient(() -> game.mc.field_71462_r.draw(0, 0));
        assertTrue(game.mc.field_71466_p.drawn.toString().contains("XP tank full, waiting"));
    }

    private List<String> waila(TileSoulTransformer client) {
        // Collects the Waila body lines from the server player, the server tile, the client player
        // and the client tile.
        return ModuleRegistrar.instance().body(game.player, m, game.clientPlayer, client);
    }

    @Test
    public void stateAndWailaLinesReachTheClient() throws Exception {
        game = ServerSupport.start("Waila", "CoFHAPI|energy");
        SyncedSettings.energyEnabled = true;
        m = ServerSupport.machine(game, 0, 64, 0, 2);
        ItemStack cage = ServerSupport.cage(game, new Ghoul(game.server));
        m.func_70299_a(0, cage);
        m.func_70299_a(1, ServerSupport.upgrade(ModItems.upgradeSpeed, 2));
        m.func_70299_a(16, new ItemStack(ModItems.upgradeBoss));
        // Fills the store so that the upgrades never wait for energy.
        m.receiveEnergy(ForgeDirection.UP, 100000, false);
        game.tick(22);
        // The client's copy of the tile at the same position.
        TileSoulTransformer client = (TileSoulTransformer) game.clientWorld.func_147438_o(0, 64, 0);
        assertTrue(client.isRunning());
        assertTrue(client.isSoundOn());
        assertTrue(client.canConnectEnergy(ForgeDirection.UP));
        assertTrue(ItemStack.func_77989_b(cage, client.func_70301_a(0)));
        List<String> lines = Arrays.asList("Soul: Ghoul", "\u00a7aWorking", "Progress: 20%",
            "Upgrades: Speed II, Boss");
        assertEquals(lines, waila(client));

        m.settings.sound = false;
        m.settings.enabled = false;
        // One tick carries the disabled and silent settings to the client.
        game.tick(1);
        assertFalse(client.isRunning());
        assertFalse(client.isSoundOn());
        assertEquals("\u00a7cSwitched off", waila(client).get(1));

        m.func_70299_a(0, null);
        // After one tick the client's cage slot is empty too, and the first Waila line says so.
        game.tick(1);
        assertNull(client.func_70301_a(0));
        assertEquals("\u00a77No soul cage", waila(client).get(0));
    }
}
