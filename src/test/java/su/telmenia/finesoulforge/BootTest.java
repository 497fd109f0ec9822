/*
 * Boots the mod through the test Loader and checks what registration leaves behind. On the server
 * it checks the proxy, item and block registry, recipe counts with and without AE2, tile mappings
 * under the current and legacy ids, and the handlers named in the loader report. On the client it
 * checks renderers and event handlers, and for the legacy ids it checks the remapping.
 */
package su.telmenia.finesoulforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent.Action;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent.MissingMapping;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.List;

import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

import org.junit.Test;

import su.telmenia.finesoulforge.block.BlockSoulTransformer;
import su.telmenia.finesoulforge.client.ClientProxy;
import su.telmenia.finesoulforge.server.ServerProxy;
import su.telmenia.finesoulforge.server.TileSoulTransformerServer;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class BootTest {

    /**
     * Every call resets the list of loaded host mods and boots again on the server side, returning
     * the loader's report text.
     */
    private static String report(String... hostMods) throws Exception {
        Loader.loadedMods().clear();
        for (String mod : hostMods) Loader.loadedMods().add(mod);
        Loader.load(FineSoulForge.class, Side.SERVER);
        return Loader.report().toString();
    }

    private static List<IRecipe> recipes() {
        // Reads the full list of crafting recipes that the boot registered.
        return CraftingManager.func_77594_a().func_77592_b();
    }

    @Test
    public void serverBootRegistersEverythingAndTheAe2RecipesOnlyWithAe2() throws Exception {
        String report = report();
        assertTrue(FineSoulForge.proxy instanceof ServerProxy);
        assertSame(ModItems.soulCage, GameRegistry.findItem("finesoulforge", "soul_cage"));
        assertSame(ModBlocks.soulTransformer, GameRegistry.findBlock("finesoulforge", "soul_transformer"));
        assertNull(ModItems.soulPanel);
        // Without AE2 there are 15 recipes, and the soul panel stays unregistered.
        assertEquals(15, recipes().size());
        // Saved machines load as the server's tile under both ids.
        assertSame(TileSoulTransformerServer.class, TileEntity.mappings().get("finesoulforge:soul_transformer"));
        // The legacy mod id still maps to the server tile, so machines saved under it load.
        assertSame(TileSoulTransformerServer.class, TileEntity.mappings().get("raisoulforge:soul_transformer"));
        assertTrue(report.contains("MessageMachineAction handled on the SERVER side"));
        assertTrue(report.contains("MessageSettings handled on the CLIENT side"));
        assertTrue(report.contains("GUI handler: su.telmenia.finesoulforge.network.GuiHandler"));
        assertTrue(report.contains("IMC message to Waila: register"));

        // A second boot in the same test, this time with AE2 loaded.
        report("appliedenergistics2");
        assertNotNull(ModItems.soulPanel);
        // The count is 19 rather than 15 plus 19, so this boot's list stands on its own; the
        // panel's recipe comes last, at index 18.
        assertEquals(19, recipes().size());
        assertSame(ModItems.soulPanel, recipes().get(18).func_77571_b().func_77973_b());
    }

    @Test
    public void clientBootRegistersRenderersAndHandlers() throws Exception {
        Loader.loadedMods().clear();
        Loader.load(FineSoulForge.class, Side.CLIENT);
        String report = Loader.report().toString();
        assertTrue(FineSoulForge.proxy instanceof ClientProxy);
        // Setting up the client proxy gives the block a positive render type.
        assertTrue(BlockSoulTransformer.renderType > 0);
        assertNotNull(TileEntityRendererDispatcher.field_147556_a.func_147546_a(TileSoulTransformer.class));
        assertTrue(report.contains("Forge event handler: su.telmenia.finesoulforge.client.gui.CaptureHud"));
        assertTrue(report.contains("client.render.SelectionOutline"));
        assertTrue(report.contains("client.handler.FluidIconHandler"));
    }

    @Test
    public void legacyIdsRemapToTheCurrentOnes() throws Exception {
        report();
        // Covers ids under the legacy mod id, the panel's current id on a boot without AE2, an
        // item that no longer exists, and an id from another mod.
        MissingMapping cage = new MissingMapping(GameRegistry.Type.ITEM, "raisoulforge:soul_cage");
        MissingMapping block = new MissingMapping(GameRegistry.Type.BLOCK, "raisoulforge:soul_transformer");
        MissingMapping item = new MissingMapping(GameRegistry.Type.ITEM, "raisoulforge:soul_transformer");
        MissingMapping panel = new MissingMapping(GameRegistry.Type.ITEM, "finesoulforge:soul_panel");
        MissingMapping gone = new MissingMapping(GameRegistry.Type.ITEM, "raisoulforge:soul_lantern");
        MissingMapping other = new MissingMapping(GameRegistry.Type.ITEM, "othermod:soul_cage");
        Loader.fireMissingMappings(cage, block, item, panel, gone, other);
        assertSame(ModItems.soulCage, cage.getTarget());
        assertSame(ModBlocks.soulTransformer, block.getTarget());
        // The legacy item id for the machine maps to the item form of the current block.
        assertSame(Item.func_150898_a(ModBlocks.soulTransformer), item.getTarget());
        // The panel's id is ignored when AE2 is absent, while ids that are unknown or from another
        // mod get the default action.
        assertEquals(Action.IGNORE, panel.getAction());
        assertEquals(Action.DEFAULT, gone.getAction());
        assertEquals(Action.DEFAULT, other.getAction());
    }
}
