/*
 * Tests the soul transformer's ME integration on a MeRig setup. One test checks that a cabled,
 * powered machine sends its drops and XP fluid into network storage rather than its own slots and
 * tank, and that turning both settings off reverses this. The other checks that the ME state on
 * the tile, on the client container and in the Waila body follows the cable, power and channel
 * changes. Each test builds a fresh rig with the mod ids it needs.
 */
package su.telmenia.finesoulforge.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static su.telmenia.finesoulforge.me.MeRig.MX;
import static su.telmenia.finesoulforge.me.MeRig.MY;
import static su.telmenia.finesoulforge.me.MeRig.MZ;

import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.data.IAEItemStack;

import java.util.List;

import mcp.mobius.waila.api.impl.ModuleRegistrar;

import net.minecraft.init.Items;
import net.minecraftforge.fluids.FluidStack;

import org.junit.Test;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class MeMachineTest {

    @Test
    public void dropsAndExperienceGoIntoTheNetworkStorage() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        TileSoulTransformer m = rig.machine;
        rig.cable(m);
        rig.power();
        // After 200 ticks one cycle's output is expected in storage: MeRig.Mob's two diamonds and
        // 100 units of XP juice.
        rig.game.tick(200);
        IStorageGrid storage = rig.grid().getCache(IStorageGrid.class);
        // The first item entry in storage is expected to be the diamonds.
        IAEItemStack items = storage.getItemInventory().getStorageList().iterator().next();
        assertSame(Items.field_151045_i, items.getItemStack().func_77973_b());
        assertEquals(2, items.getStackSize());
        FluidStack xp = storage.getFluidInventory().getStorageList().iterator().next().getFluidStack();
        assertSame(ModFluids.xpJuice, xp.getFluid());
        assertEquals(100, xp.amount);
        // The first output slot is empty and the tank holds nothing, so all output went to the
        // network.
        assertNull(m.func_70301_a(TileSoulTransformer.SLOT_OUTPUT_START));
        assertEquals(0, m.getTank().getFluidAmount());

        // With both settings off the next cycle fills the machine itself.
        m.settings.meItems = false;
        m.settings.meXp = false;
        rig.game.tick(200);
        assertEquals(2, m.func_70301_a(TileSoulTransformer.SLOT_OUTPUT_START).field_77994_a);
        assertEquals(100, m.getTank().getFluidAmount());
        assertEquals(2, items.getStackSize());
    }

    @Test
    public void meStateFollowsTheNetworkOnTheScreenAndInWaila() throws Exception {
        // Waila is loaded as well so that check can read the Waila body for the machine.
        MeRig rig = new MeRig("appliedenergistics2", "Waila");
        Game game = rig.game;
        // The player walks up to the machine and opens its screen.
        game.player.func_70012_b(MX + 0.5, 65, MZ - 1.5, 0F, 0F);
        ModBlocks.soulTransformer.func_149727_a(game.server, MX, MY, MZ, game.player, 2, .5F, .5F, .5F);
        // The state steps from no network to no power to online as the cable and then the power
        // are added.
        check(rig, TileSoulTransformer.ME_NO_NETWORK, "No ME network");
        rig.cable(rig.machine);
        check(rig, TileSoulTransformer.ME_NO_POWER, "ME network has no power");
        rig.power();
        check(rig, TileSoulTransformer.ME_ONLINE, "ME network online");
        // Nine nodes needing a channel: more than the network supplies.
        for (int i = 1; i <= 8; i++) rig.cable(rig.machine(MX, MY + i, MZ));
        check(rig, TileSoulTransformer.ME_NO_CHANNEL, "No ME channel");
    }

    private static void check(MeRig rig, int state, String line) {
        Game game = rig.game;
        // One tick lets the state reach the server tile, the client container and the client
        // world.
        game.tick(1);
        assertEquals(state, rig.machine.getMeState());
        assertEquals(state, ((ContainerSoulTransformer) game.clientPlayer.field_71070_bA).getSyncedMeState());
        List<String> body = ModuleRegistrar.instance().body(game.player, rig.machine, game.clientPlayer,
            game.clientWorld.func_147438_o(MX, MY, MZ));
        // The ME line is expected last in the Waila body, ending with the given text.
        assertTrue(body.toString(), body.get(body.size() - 1).endsWith(line));
    }
}
