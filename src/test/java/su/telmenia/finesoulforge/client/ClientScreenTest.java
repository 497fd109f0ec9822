/*
 * Opens the machine's settings page from the machine screen, resizes it twice, and checks that the
 * page then draws a single redstone chip and that clicking it changes the server tile. Each client
 * action runs through game.onClient, and the server state is read after two ticks.
 */
package su.telmenia.finesoulforge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.gui.FontRenderer;

import org.junit.Test;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.client.gui.GuiMachineSettings;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.MachineSettings;

public class ClientScreenTest {

    @Test
    public void settingsPageKeepsOneOfEachControlAfterAResize() throws Exception {
        Game game = Game.start();
        game.server.func_147465_d(0, 64, 3, ModBlocks.soulTransformer, 2, 3);
        TileSoulTransformer m = (TileSoulTransformer) game.server.func_147438_o(0, 64, 3);
        // Activating the block on the server opens the machine screen, and sync carries it to the
        // client.
        assertTrue(ModBlocks.soulTransformer.func_149727_a(game.server, 0, 64, 3, game.player, 1, 0, 0, 0));
        game.sync();
        // In the 854 x 480 window the settings button is at 514, 238; the redstone chip at 414, 218.
        game.onClient(() -> game.mc.field_71462_r.click(514, 238, 0));
        assertTrue(game.mc.field_71462_r instanceof GuiMachineSettings);
        // Two resizes in a row; a page that added its controls again on each resize would draw the
        // chip twice.
        game.onClient(() -> game.mc.field_71462_r.func_146280_a(game.mc, 1000, 600));
        game.onClient(() -> game.mc.field_71462_r.func_146280_a(game.mc, 1000, 600));

        game.mc.field_71466_p.drawn.clear();
        game.onClient(() -> game.mc.field_71462_r.draw(0, 0));
        int chips = 0;
        // Strings containing "Ignored" are counted as the chip's label.
        for (FontRenderer.Drawn d : game.mc.field_71466_p.drawn) if (d.text.contains("Ignored")) chips++;
        assertEquals(1, chips);
        // Clicking the chip is expected to set the server tile's redstone mode to RS_IGNORE within
        // two ticks.
        game.onClient(() -> game.mc.field_71462_r.click(414, 218, 0));
        game.tick(2);
        assertEquals(MachineSettings.RS_IGNORE, m.settings.redstone);
    }
}
