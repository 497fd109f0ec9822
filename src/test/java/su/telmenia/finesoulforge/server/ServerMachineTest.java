/*
 * Runs the soul transformer's server tile through full cycles to check its drops, XP, energy use,
 * side outputs and automation rules. Each test starts a game, places a machine with
 * ServerSupport.machine at the given coordinates and facing, and fills slots by index as these
 * tests use them: 0 the cage, 1 and 2 upgrades, 4 and up outputs, 18 the book. It then moves time
 * forward with game.tick and checks the tile's progress, tank, energy store and slots.
 */
package su.telmenia.finesoulforge.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ic2.api.energy.EnergyNet;

import java.util.Arrays;

import net.minecraft.enchantment.Enchantment;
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
import su.telmenia.finesoulforge.server.ServerSupport.Box;
import su.telmenia.finesoulforge.server.ServerSupport.Ghoul;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.MachineSettings;

public class ServerMachineTest {

    /**
     * Compares the item by reference and then the stack size.
     */
    private static void assertStack(int count, Object item, ItemStack stack) {
        assertSame(item, stack.func_77973_b());
        assertEquals(count, stack.field_77994_a);
    }

    @Test
    public void eachCycleYieldsTheMobsDropsAndXpFasterWithSpeedRicherWithFortuneAndBook() throws Exception {
        Game game = ServerSupport.start();
        // The last argument is the facing; the side-output test uses 5, which its comment gives as
        // east.
        TileSoulTransformerServer m = ServerSupport.machine(game, 0, 64, 3, 2);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));
        // A bare cycle is 200 ticks. After 199 the progress reads 199 with no output yet; tick 200
        // completes the cycle and resets progress to 0.
        game.tick(199);
        assertEquals(199, m.getProgress());
        assertNull(m.func_70301_a(4));
        game.tick(1);
        assertEquals(0, m.getProgress());
        assertStack(1, Items.field_151078_bh, m.func_70301_a(4));
        // One ghoul cycle yields 5 XP, stored as 5 × mbPerXp of XP juice.
        assertEquals(5 * SyncedSettings.mbPerXp, m.getTank().getFluidAmount());
        assertSame(ModFluids.xpJuice, m.getTank().getFluid().getFluid());

        m.func_70299_a(1, ServerSupport.upgrade(ModItems.upgradeSpeed, 5));
        // Progress was 0, and 20 ticks with Speed V complete exactly one more cycle, so that
        // tier's cycle lasts 20 ticks.
        game.tick(20);
        assertStack(2, Items.field_151078_bh, m.func_70301_a(4));
        assertEquals(10 * SyncedSettings.mbPerXp, m.getTank().getFluidAmount());

        // Fortune II is looting II: two more flesh.
        m.func_70299_a(2, ServerSupport.upgrade(ModItems.upgradeFortune, 2));
        // Flesh goes from 2 to 5, which is the usual one plus the two from looting.
        game.tick(20);
        assertStack(5, Items.field_151078_bh, m.func_70301_a(4));

        // Fire aspect sets the mob alight before the blow: it drops blaze rods instead.
        m.func_70299_a(18, ServerSupport.book(Enchantment.field_77334_n, 1));
        game.tick(20);
        // Slot 4 already holds flesh, so the three rods go into slot 5.
        assertStack(3, Items.field_151072_bj, m.func_70301_a(5));
        // The drops never lie in the world: only the player is there.
        assertEquals(1, game.server.field_72996_f.size());

        // A book that burns is gone after the cycle.
        SyncedSettings.bookBurnChance = 1;
        // The cycle that burns the book still adds three rods (3 to 6) before slot 18 is emptied.
        game.tick(20);
        assertNull(m.func_70301_a(18));
        assertStack(6, Items.field_151072_bj, m.func_70301_a(5));
    }

    @Test
    public void rfAndEuFillTheStoreAndUpgradesSpendIt() throws Exception {
        // The mod ids passed here make both energy APIs available for this game.
        Game game = ServerSupport.start("CoFHAPI|energy", "IC2");
        SyncedSettings.energyEnabled = true;
        TileSoulTransformerServer m = ServerSupport.machine(game, 0, 64, 3, 2);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));
        // Speed I and Fortune I cost 32 RF a tick each.
        m.func_70299_a(1, ServerSupport.upgrade(ModItems.upgradeSpeed, 1));
        m.func_70299_a(2, ServerSupport.upgrade(ModItems.upgradeFortune, 1));
        // Before the tile's first tick, IC2 accepts none of the 100 EU, and the tick that follows
        // makes no progress without stored energy.
        assertEquals(0, EnergyNet.instance.emit(game.server, 0, 64, 3, ForgeDirection.UP, 100, 32), 0);
        game.tick(1);
        assertEquals(0, m.getProgress());

        // With simulate false, all 1000 RF are taken into the store.
        assertEquals(1000, m.receiveEnergy(ForgeDirection.UP, 1000, false));
        // 100 EU at 4 RF each, once the tile joined IC2's net on its first tick.
        assertEquals(100, EnergyNet.instance.emit(game.server, 0, 64, 3, ForgeDirection.UP, 100, 32), 0);
        // 1000 RF plus 100 EU × 4 gives 1400 RF.
        assertEquals(1400, m.getEnergy());
        game.tick(2);
        // Two ticks at 64 RF each (32 per upgrade) cost 128, and progress rises to 2.
        assertEquals(1400 - 2 * 64, m.getEnergy());
        assertEquals(2, m.getProgress());

        // A bare machine costs nothing; the store holds 100 000 RF.
        m.func_70299_a(1, null);
        m.func_70299_a(2, null);
        game.tick(1);
        // The bare tick spent nothing, so the store is still 1400 − 128 = 1272.
        assertEquals(1272, m.getEnergy());
        // A simulated receive of 200000 only reports the free room, 100000 − 1272 = 98728.
        assertEquals(100000 - 1272, m.receiveEnergy(ForgeDirection.UP, 200000, true));
        // A tile whose chunk unloads leaves IC2's net; it joins again on its next tick.
        m.onChunkUnload();
        // Right after the unload, IC2 accepts nothing at that position.
        assertEquals(0, EnergyNet.instance.emit(game.server, 0, 64, 3, ForgeDirection.UP, 100, 32), 0);
        game.tick(1);
        // Once it has joined again, the tile takes EU for all of its free room at 4 RF each: 98728
        // / 4 = 24682 EU, which brings the store to 100000.
        double eu = EnergyNet.instance.emit(game.server, 0, 64, 3, ForgeDirection.UP, 1e6, 512);
        assertEquals((100000 - 1272) / 4.0, eu, 0);
        assertEquals(100000, m.getEnergy());
    }

    @Test
    public void sideOutputsFillTheNeighboursOnFacesRelativeToTheFront() throws Exception {
        Game game = ServerSupport.start();
        // Facing east: left (seen looking at the front) is south, right north, back west.
        TileSoulTransformerServer m = ServerSupport.machine(game, 0, 64, 3, 5);
        // The machine in front, an ISidedInventory, takes neither items nor XP.
        TileSoulTransformerServer front = ServerSupport.machine(game, 1, 64, 3, 5);
        // The front is given OUT_MASK, yet the machine in front still ends up with nothing.
        m.settings.sides[MachineSettings.FACE_FRONT] = MachineSettings.OUT_MASK;
        Box left = new Box(), right = new Box(), back = new Box();
        // Around the machine at 0, 64, 3: left box at z 4 (south), right at z 2 (north), back at x
        // −1 (west).
        game.server.func_147455_a(0, 64, 4, left);
        game.server.func_147455_a(0, 64, 2, right);
        game.server.func_147455_a(-1, 64, 3, back);
        // Only the left face sends items and only the back face sends XP; the right face has no
        // output, so its box stays empty.
        m.settings.sides[MachineSettings.FACE_LEFT] = MachineSettings.OUT_ITEMS;
        m.settings.sides[MachineSettings.FACE_BACK] = MachineSettings.OUT_XP;
        // 80 diamonds in total, 40 in each of two output slots.
        m.func_70299_a(4, new ItemStack(Items.field_151045_i, 40));
        m.func_70299_a(7, new ItemStack(Items.field_151045_i, 40));
        m.getTank().fill(new FluidStack(ModFluids.xpJuice, 800), true);
        game.tick(1);

        // One tick moves all 80 into the left box, merged into stacks of 64 and 16.
        assertStack(64, Items.field_151045_i, left.items[0]);
        assertStack(16, Items.field_151045_i, left.items[1]);
        assertNull(m.func_70301_a(4));
        assertNull(m.func_70301_a(7));
        // The back box takes 500 of the 800 mB, and 300 stay in the machine.
        assertEquals(500, back.tank.getFluidAmount());
        assertEquals(300, m.getTank().getFluidAmount());
        assertTrue(Arrays.equals(new ItemStack[4], right.items));
        assertNull(left.tank.getFluid());
        assertNull(front.func_70301_a(4));
        assertEquals(0, front.getTank().getFluidAmount());
    }

    @Test
    public void automationInsertsCageAndBookTakesOutputsAndXpAndComparatorReadsOutputs() throws Exception {
        Game game = ServerSupport.start();
        TileSoulTransformerServer m = ServerSupport.machine(game, 0, 64, 3, 2);
        ItemStack cage = ServerSupport.cage(game, new Ghoul(game.server));
        ItemStack sharpness = ServerSupport.book(Enchantment.field_77338_j, 1);
        // Cage, book and outputs are offered; the upgrades are not.
        int[] slots = m.func_94128_d(0);
        assertEquals(14, slots.length);
        for (int slot : slots) assertFalse(TileSoulTransformer.isUpgradeSlot(slot));
        // An empty cage cannot be inserted; a filled one can.
        assertFalse(m.func_102007_a(0, new ItemStack(ModItems.soulCage), 0));
        assertTrue(m.func_102007_a(0, cage, 0));
        m.func_70299_a(0, cage);
        // Slot 18 refuses that other book but takes sharpness. Once it holds sharpness, it refuses
        // a second one.
        assertFalse(m.func_102007_a(18, ServerSupport.book(Enchantment.field_77349_p, 1), 0));
        assertTrue(m.func_102007_a(18, sharpness, 0));
        m.func_70299_a(18, sharpness);
        assertFalse(m.func_102007_a(18, sharpness, 0));
        // Output slots accept nothing from automation.
        assertFalse(m.func_102007_a(4, new ItemStack(Items.field_151045_i), 0));

        // The block's reading on side 2 goes from 0, to 1 after one cycle's flesh, to 2 once slot
        // 5 holds a full stack of 64.
        assertEquals(0, ModBlocks.soulTransformer.func_149736_g(game.server, 0, 64, 3, 2));
        game.tick(200);
        assertEquals(1, ModBlocks.soulTransformer.func_149736_g(game.server, 0, 64, 3, 2));
        m.func_70299_a(5, new ItemStack(Items.field_151045_i, 64));
        assertEquals(2, ModBlocks.soulTransformer.func_149736_g(game.server, 0, 64, 3, 2));

        // Cage and book cannot be extracted, but outputs can.
        assertFalse(m.func_102008_b(0, cage, 0));
        assertFalse(m.func_102008_b(18, sharpness, 0));
        assertTrue(m.func_102008_b(4, m.func_70301_a(4), 0));
        assertStack(1, Items.field_151078_bh, m.func_70298_a(4, 64));
        // The tank takes no XP from outside. The cycle left 100 mB, and draining 60 leaves 40.
        assertEquals(0, m.fill(ForgeDirection.UP, new FluidStack(ModFluids.xpJuice, 10), true));
        assertTrue(m.canDrain(ForgeDirection.UP, ModFluids.xpJuice));
        assertEquals(60, m.drain(ForgeDirection.UP, 60, true).amount);
        assertEquals(40, m.getTank().getFluidAmount());
    }
}
