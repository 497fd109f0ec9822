/*
 * Checks that item names and tooltips show readable words rather than raw translation keys. It
 * does this first on a bare client before server settings arrive, then in a full game after they
 * do. It gathers every creative stack of the mod, asserts that display names are distinct and that
 * no tooltip line holds a key prefix or a format error, and compares exact tooltip lines for a
 * speed upgrade and for a filled machine turned into an item. The bare-client part must run before
 * Game.start, which leaves SyncedSettings.received true.
 */
package su.telmenia.finesoulforge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Test;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class ClientItemTest {

    /**
     * The last tooltip line of an upgrade, in both the bare and the connected case.
     */
    private static final String SLOT = "Goes into an upgrade slot of the Soul Transformer";

    @Test
    public void namesAndTooltipsReadAsWords() throws Exception {
        // A client before the server's settings arrive: upgrades tell their tier only.
        Loader.loadedMods().clear();
        Loader.load(FineSoulForge.class, Side.CLIENT);
        EntityPlayer player = Minecraft.func_71410_x().enterWorld(new WorldClient(0),
                new GameProfile(UUID.randomUUID(), "Steve"));
        // Nothing has synced settings yet, so the upgrade tooltip can state only its tier.
        assertFalse(SyncedSettings.received);
        readsAsWords(creativeStacks(), player);
        assertEquals(Arrays.asList("Upgrade: Speed II", "Tier 2", SLOT),
                tooltip(new ItemStack(ModItems.upgradeSpeed, 1, 1), player));

        // Connected: the settings arrive, and upgrades tell seconds and energy as the machine has them.
        Game game = Game.start();
        // runningMachine spawns and cages a ClientHudTest.Mob, so the mobs must be registered
        // after this boot.
        ClientHudTest.registerMobs();
        assertTrue(SyncedSettings.received);
        player = game.clientPlayer;
        readsAsWords(creativeStacks(), player);
        // A machine at 2, 64, 3 with meta 2, holding a cage with a freshly caught mob.
        TileSoulTransformer machine = ClientRenderTest.runningMachine(game, 2, 64, 3, 2);
        ItemStack speed = new ItemStack(ModItems.upgradeSpeed, 1, 1);
        machine.func_70299_a(TileSoulTransformer.upgradeSlot(0), speed);
        assertEquals(Arrays.asList("Upgrade: Speed II",
                "Tier 2: one cycle every " + String.format(Locale.ROOT, "%.1f", machine.getCycleTicks() / 20F) + " s",
                "Energy use: +" + machine.getEnergyCost() + " RF/t", SLOT), tooltip(speed, player));

        // The machine as an item lists what it holds.
        machine.func_70299_a(TileSoulTransformer.SLOT_BOOK, new ItemStack(Items.field_151134_bR));
        machine.func_70299_a(TileSoulTransformer.SLOT_OUTPUT_START, new ItemStack(Items.field_151078_bh, 5));
        // Two stacks of 5 and 3 in different output slots are added up, which gives the expected
        // "Output items: 8".
        machine.func_70299_a(TileSoulTransformer.SLOT_OUTPUT_START + 3, new ItemStack(Items.field_151078_bh, 3));
        // toItem is called after the cage, upgrade, book and outputs are in, so the item's tooltip
        // lists all of them.
        ItemStack item = machine.toItem();
        // The cage still sitting in the machine's cage slot must read as words too.
        readsAsWords(Arrays.asList(item, machine.func_70301_a(TileSoulTransformer.SLOT_CAGE)), player);
        assertEquals(Arrays.asList("Soul Transformer", "Stored contents:", "Cage: SoulMob",
                "Upgrade: Speed II", "Book: Enchanted Book", "Output items: 8"), tooltip(item, player));
    }

    /** Every stack of the mod's creative list, each under a name of its own. */
    private static List<ItemStack> creativeStacks() {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        for (Item item : Item.field_150901_e) {
            // Only items registered under the finesoulforge: prefix are collected. Each one adds
            // its own sub-items for its own creative tab.
            if (Item.field_150901_e.func_148750_c(item).startsWith("finesoulforge:")) {
                item.func_150895_a(item, item.func_77640_w(), stacks);
            }
        }
        Set<String> names = new HashSet<String>();
        // HashSet.add returns false on a repeated display name, so a duplicate fails with that
        // name as the message.
        for (ItemStack s : stacks) assertTrue(s.func_82833_r(), names.add(s.func_82833_r()));
        // Cage, blank, 6 fortune and 5 speed tiers, 4 single-tier upgrades, machine.
        assertEquals(1 + 1 + 6 + 5 + 4 + 1, stacks.size());
        return stacks;
    }

    private static void readsAsWords(List<ItemStack> stacks, EntityPlayer player) {
        for (ItemStack s : stacks) {
            for (String line : tooltip(s, player)) {
                // A leftover "finesoulforge.", "item." or "tile." fragment means a key was shown
                // untranslated, and "Format error" marks a failed format string.
                assertFalse(line, line.matches(".*(finesoulforge\\.|item\\.|tile\\.|Format error).*"));
            }
        }
    }

    private static List<String> tooltip(ItemStack stack, EntityPlayer player) {
        List<String> lines = new ArrayList<String>();
        for (String line : stack.func_82840_a(player, false)) lines.add(line.replaceAll("\u00a7.", ""));
        return lines;
    }
}
