/*
 * Tests the soul transformer's screens and item form with a server player and a client in one
 * game. They open the machine, click at pixel positions on the client's screen, send settings
 * messages, and read back what the server tile and the client container hold. The click helper
 * keeps the order a visible change needs: the click runs on the client, two ticks carry it to the
 * server and back, and then the font's drawn record is cleared and the current screen drawn again.
 * Further tests cover the XP tank button, settings sent at login shown in tooltips, placing and
 * breaking the machine with its contents, and slot rules.
 */
package su.telmenia.finesoulforge.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.FMLCommonHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import org.junit.Test;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.client.gui.GuiMachineSettings;
import su.telmenia.finesoulforge.client.gui.GuiSoulTransformer;
import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.server.ServerSupport.Ghoul;
import su.telmenia.finesoulforge.util.MachineSettings;
import su.telmenia.finesoulforge.util.SoulCageData;

public class ServerScreenTest {

    // Centred in the 854 x 480 window: the machine's screen is 226 x 225, its settings 226 x 164.
    private static final int LEFT = 314, TOP = 127, SET_TOP = 158;

    private static void open(Game game, int x, int y, int z) {
        // Activates the block for the server player and asserts that it was handled; the sync then
        // brings the screen up on the client.
        assertTrue(ModBlocks.soulTransformer.func_149727_a(game.server, x, y, z, game.player, 1, 0, 0, 0));
        game.sync();
    }

    /** A click on the client's screen; once the change is back, the screen shown is drawn. */
    private static void click(Game game, int x, int y) {
        game.onClient(() -> game.mc.field_71462_r.click(x, y, 0));
        game.tick(2);
        // Clearing before the draw leaves only this draw's text in the record.
        game.mc.field_71466_p.drawn.clear();
        game.onClient(() -> game.mc.field_71462_r.draw(0, 0));
    }

    /** The player, turned to that yaw, places the machine item on top of the block at 0, 63, 3. */
    private static void place(Game game, ItemStack item, float yaw) {
        // The facing is taken from this yaw: the tests show that 90 gives metadata 5 and −90 gives
        // 4.
        game.player.field_70177_z = yaw;
        assertTrue(item.func_77973_b().func_77648_a(item, game.player, game.server, 0, 63, 3, 1, 0, 1, 0));
    }

    private static MachineSettings shown(Game game) {
        MachineSettings s = new MachineSettings();
        // Settings rebuilt from the packed value in the client's container, so comparing them with
        // the tile shows whether a change reached the client.
        s.unpack(((ContainerSoulTransformer) game.clientPlayer.field_71070_bA).getSyncedSettings());
        return s;
    }

    @Test
    public void settingsPageChangesTheMachineAndShowsTheChange() throws Exception {
        Game game = ServerSupport.start();
        TileSoulTransformerServer m = ServerSupport.machine(game, 0, 64, 3, 2);
        open(game, 0, 64, 3);
        GuiScreen main = game.mc.field_71462_r;
        assertTrue(main instanceof GuiSoulTransformer);
        // The button at (200, 111) on the main screen opens the settings page.
        click(game, LEFT + 200, TOP + 111);
        assertTrue(game.mc.field_71462_r instanceof GuiMachineSettings);

        // These four clicks switch redstone to without-signal and XP-full to stop, and turn sound
        // off, as the assertions below check.
        click(game, LEFT + 100, SET_TOP + 60);
        click(game, LEFT + 100, SET_TOP + 60);
        click(game, LEFT + 100, SET_TOP + 80);
        click(game, LEFT + 185, SET_TOP + 100);
        assertEquals(MachineSettings.RS_WITHOUT_SIGNAL, m.settings.redstone);
        assertEquals(MachineSettings.XP_STOP, m.settings.xpFull);
        assertFalse(m.settings.sound);
        String drawn = game.mc.field_71466_p.drawn.toString();
        assertTrue(drawn.contains("Without signal") && drawn.contains("Stop"));
        // The sides tab, then the front tile twice and the left tile once.
        click(game, LEFT + 90, SET_TOP + 40);
        click(game, LEFT + 50, SET_TOP + 82);
        click(game, LEFT + 50, SET_TOP + 82);
        click(game, LEFT + 30, SET_TOP + 82);
        // Packed settings match on both sides, and each click on a side tile steps its value by
        // one: front 2, left 1.
        assertEquals(m.settings.pack(), shown(game).pack());
        assertEquals(Arrays.toString(new int[] {2, 0, 1, 0, 0, 0}), Arrays.toString(shown(game).sides));

        // A message for another window is ignored; an out-of-range value is clamped.
        int window = game.clientPlayer.field_71070_bA.field_75152_c;
        // The first message names a window that is not open and is dropped. The second sends the
        // out-of-range 7, and neither sound nor redstone moves from its earlier value.
        game.onClient(() -> NetworkHandler.channel.sendToServer(new MessageMachineAction(window + 1, 2, 1)));
        game.onClient(() -> NetworkHandler.channel.sendToServer(new MessageMachineAction(window, 0, 7)));
        game.tick(1);
        assertFalse(m.settings.sound);
        assertEquals(MachineSettings.RS_WITHOUT_SIGNAL, m.settings.redstone);

        // Escape goes back to the machine's screen, which is still open on the server.
        game.onClient(() -> game.mc.field_71462_r.type((char) 27, 1));
        // The screen changes on the client at once, with no tick; the tick that follows shows the
        // server's container is still open.
        assertSame(main, game.mc.field_71462_r);
        game.tick(1);
        assertTrue(game.player.field_71070_bA instanceof ContainerSoulTransformer);
    }

    @Test
    public void clickingTheTankTurnsXpFluidIntoExperience() throws Exception {
        Game game = ServerSupport.start();
        TileSoulTransformerServer m = ServerSupport.machine(game, 0, 64, 3, 2);
        // 1510 mB, which makes the three clicks below use up all full batches.
        m.getTank().fill(new FluidStack(ModFluids.xpJuice, 1510), true);
        open(game, 0, 64, 3);
        game.tick(1);
        // 1000 mB are 50 points; then 500 of the 510 left are 25; 10 mB make no point.
        click(game, LEFT + 110, TOP + 40);
        // The player's value read here goes from 0 to 50, then to 75.
        assertEquals(50, game.player.field_71067_cb);
        click(game, LEFT + 110, TOP + 40);
        // The third click finds only 10 mB, below the 20 mB each point needs at 1000 mB for 50, so
        // the tank and the points stay as they were.
        click(game, LEFT + 110, TOP + 40);
        assertEquals(75, game.player.field_71067_cb);
        assertEquals(10, m.getTank().getFluidAmount());
    }

    @Test
    public void settingsSentAtLoginShowInUpgradeTooltips() throws Exception {
        Game game = ServerSupport.start();
        SyncedSettings.energyEnabled = true;
        // The index is the tier: tier 2 reads cycleTicks[2] = 60 ticks, which is 3.0 s. Costs
        // start at tier 1, so tier 2 reads speedCost[1] = 48 RF/t.
        SyncedSettings.cycleTicks = new int[] {200, 150, 60, 75, 45, 20};
        SyncedSettings.speedCost = new int[] {32, 48, 128, 256, 512};
        // The login event sends the server's values to the client.
        FMLCommonHandler.instance().firePlayerLoggedIn(game.player);
        // Until they arrive the client keeps its own (one JVM here: the same static fields).
        SyncedSettings.received = false;
        // These stand for the client's own values, which are shown until the server's arrive.
        SyncedSettings.cycleTicks = new int[] {1};
        SyncedSettings.speedCost = new int[] {1};
        ItemStack speed = ServerSupport.upgrade(ModItems.upgradeSpeed, 2);
        // Before the sync, the tooltip's second line only names the tier.
        assertEquals("\u00a77Tier 2", speed.func_82840_a(game.clientPlayer, false).get(1));
        game.sync();
        List<String> lines = speed.func_82840_a(game.clientPlayer, false);
        // Seconds are written in the default locale.
        assertEquals("\u00a77Tier 2: one cycle every " + String.format(Locale.ROOT, "%.1f", 3F) + " s", lines.get(1));
        assertEquals("\u00a77Energy use: +48 RF/t", lines.get(2));
    }

    @Test
    public void aPlacedMachineFacesThePlayerAndBreaksIntoOneItemWithItsContents() throws Exception {
        Game game = ServerSupport.start();
        ItemStack item = new ItemStack(ModBlocks.soulTransformer);
        // Yaw 90 places the machine with metadata 5.
        place(game, item, 90F);
        assertEquals(5, game.server.func_72805_g(0, 64, 3));
        open(game, 0, 64, 3);
        assertTrue(game.mc.field_71462_r instanceof GuiSoulTransformer);
        TileSoulTransformerServer m = (TileSoulTransformerServer) game.server.func_147438_o(0, 64, 3);
        m.func_70299_a(0, ServerSupport.cage(game, new Ghoul(game.server)));
        m.func_70299_a(1, ServerSupport.upgrade(ModItems.upgradeSpeed, 1));
        m.func_70299_a(6, new ItemStack(Items.field_151045_i, 7));
        m.getTank().fill(new FluidStack(ModFluids.xpJuice, 300), true);
        m.settings.redstone = MachineSettings.RS_WITH_SIGNAL;

        // Removing with harvest set, then harvesting with metadata 5, is expected to leave exactly
        // one item entity in the world.
        assertTrue(ModBlocks.soulTransformer.removedByPlayer(game.server, game.player, 0, 64, 3, true));
        ModBlocks.soulTransformer.func_149636_a(game.server, game.player, 0, 64, 3, 5);
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (Entity e : game.server.field_72996_f) {
            if (e instanceof EntityItem) drops.add(((EntityItem) e).func_92059_d());
        }
        assertEquals(1, drops.size());
        ItemStack dropped = drops.get(0);
        // The item's tooltip lists what the machine held: tank, cage, upgrade and output count.
        assertEquals(Arrays.asList("Soul Transformer", "\u00a76Stored contents:", "\u00a77Liquid XP: 300 mB",
            "\u00a77Cage: Ghoul", "\u00a77Upgrade: Speed I", "\u00a77Output items: 7"),
            dropped.func_82840_a(game.clientPlayer, false));
        game.tick(1);
        // Once the block is gone, the client's screen is closed within one tick.
        assertNull(game.mc.field_71462_r);

        // Placed again with yaw −90, the machine gets metadata 4. It gets back the cage, the
        // single upgrade, 7 outputs, 300 mB and its redstone setting.
        place(game, dropped, -90F);
        assertEquals(4, game.server.func_72805_g(0, 64, 3));
        TileSoulTransformerServer back = (TileSoulTransformerServer) game.server.func_147438_o(0, 64, 3);
        assertTrue(ItemStack.func_77989_b(m.func_70301_a(0), back.func_70301_a(0)));
        assertEquals(1, back.func_70301_a(1).field_77994_a);
        assertEquals(7, back.func_70301_a(6).field_77994_a);
        assertEquals(300, back.getTank().getFluidAmount());
        assertEquals(MachineSettings.RS_WITH_SIGNAL, back.settings.redstone);
    }

    @Test
    public void slotsTakeOnlyWhatFitsAndUpgradesMoveOneAtATime() throws Exception {
        Game game = ServerSupport.start();
        ServerSupport.machine(game, 0, 64, 3, 2);
        // Opens the container on the server player directly, without activating the block.
        game.player.openGui(FineSoulForge.instance, 0, game.server, 0, 64, 3);
        ContainerSoulTransformer c = (ContainerSoulTransformer) game.player.field_71070_bA;
        ItemStack cage = ServerSupport.cage(game, new Ghoul(game.server));
        ItemStack speed = ServerSupport.upgrade(ModItems.upgradeSpeed, 1);
        Slot cageSlot = c.func_75139_a(0), upgrade = c.func_75139_a(1), output = c.func_75139_a(4);
        // An empty cage is refused by the cage slot; a filled one is accepted.
        assertFalse(cageSlot.func_75214_a(new ItemStack(ModItems.soulCage)));
        assertTrue(cageSlot.func_75214_a(cage));
        assertFalse(output.func_75214_a(new ItemStack(Items.field_151045_i)));
        assertFalse(c.func_75139_a(18).func_75214_a(ServerSupport.book(Enchantment.field_77349_p, 1)));
        assertFalse(upgrade.func_75214_a(new ItemStack(Items.field_151045_i)));
        // With a speed upgrade in slot 2, slot 1 refuses a second one, while slot 2 itself still
        // accepts it.
        c.func_75139_a(2).func_75215_d(speed);
        assertFalse(upgrade.func_75214_a(speed));
        assertTrue(c.func_75139_a(2).func_75214_a(speed));

        // Shift-clicks from the player's inventory (container slots 19 on).
        ItemStack[] inv = game.player.field_71071_by.field_70462_a;
        // Main inventory slots 9, 10 and 11 are container slots 19, 20 and 21.
        inv[9] = cage;
        inv[10] = new ItemStack(ModItems.upgradeFortune, 3);
        inv[11] = ServerSupport.book(Enchantment.field_77338_j, 2);
        for (int slot = 19; slot < 22; slot++) c.func_75144_a(slot, 0, 1, game.player);
        assertEquals("Ghoul", SoulCageData.getEntityId(cageSlot.func_75211_c()));
        assertNull(inv[9]);
        // One fortune upgrade of the three moves into slot 1, and two stay behind.
        assertEquals(1, upgrade.func_75211_c().field_77994_a);
        assertEquals(2, inv[10].field_77994_a);
        // The book lands in slot 18 and leaves the inventory slot empty.
        assertSame(Items.field_151134_bR, c.func_75139_a(18).func_75211_c().func_77973_b());
        assertNull(inv[11]);

        // The number key moves a single upgrade of the hotbar stack.
        inv[0] = ServerSupport.upgrade(ModItems.upgradeBoss, 1);
        // A stack of four boss upgrades in hotbar slot 0.
        inv[0].field_77994_a = 4;
        // Mode 2 with button 0 is the first number key, which is hotbar slot 0; it swaps with
        // container slot 16.
        c.func_75144_a(16, 0, 2, game.player);
        assertEquals(1, c.func_75139_a(16).func_75211_c().field_77994_a);
        assertEquals(3, inv[0].field_77994_a);

        // Outputs are taken out, never put back; a shift-click sends them to the hotbar's end.
        output.func_75215_d(new ItemStack(Items.field_151045_i, 5));
        // The first click picks up all 5 onto the cursor; the second, on the now empty output,
        // does not put them back.
        c.func_75144_a(4, 0, 0, game.player);
        c.func_75144_a(4, 0, 0, game.player);
        assertNull(output.func_75211_c());
        assertEquals(5, game.player.field_71071_by.func_70445_o().field_77994_a);
        output.func_75215_d(new ItemStack(Items.field_151045_i, 3));
        c.func_75144_a(4, 0, 1, game.player);
        // The three shift-clicked diamonds land in inventory slot 8.
        assertEquals(3, inv[8].field_77994_a);
    }
}
