/*
 * Creates the machine block and registers it with its own item-block class. It also registers the
 * proxy's tile-entity class under the current id, with the legacy id as an alternative.
 */
package su.telmenia.finesoulforge;

import cpw.mods.fml.common.registry.GameRegistry;

import su.telmenia.finesoulforge.block.BlockSoulTransformer;
import su.telmenia.finesoulforge.item.ItemBlockSoulTransformer;

/**
 * Центральный реестр блоков. Единственный блок — {@link BlockSoulTransformer}.
 */
public final class ModBlocks {

    public static BlockSoulTransformer soulTransformer;

    private ModBlocks() {
    }

    public static void register() {
        soulTransformer = new BlockSoulTransformer();
        GameRegistry.registerBlock(soulTransformer, ItemBlockSoulTransformer.class, "soul_transformer");
        // The alternative id lets tile entities saved under the old name load into the same class.
        GameRegistry.registerTileEntityWithAlternatives(
                FineSoulForge.proxy.machineTileClass(),
                FineSoulForge.MODID + ":soul_transformer",
                FineSoulForge.LEGACY_MODID + ":soul_transformer");
    }
}
