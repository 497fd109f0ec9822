// Stand-in for FML 1.7.10's cpw.mods.fml.client.registry.RenderingRegistry: block render ids and the handlers that draw them.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.world.IBlockAccess;

public class RenderingRegistry {

    private static final RenderingRegistry INSTANCE = new RenderingRegistry();

    /** Ids below this belong to vanilla's own block shapes. */
    private int nextRenderId = 42;
    private final Map<Integer, ISimpleBlockRenderingHandler> blockRenderers =
            new HashMap<Integer, ISimpleBlockRenderingHandler>();

    public static RenderingRegistry instance() {
        return INSTANCE;
    }

    public static int getNextAvailableRenderId() {
        return INSTANCE.nextRenderId++;
    }

    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
        registerBlockHandler(handler.getRenderId(), handler);
    }

    public static void registerBlockHandler(int renderId, ISimpleBlockRenderingHandler handler) {
        INSTANCE.blockRenderers.put(renderId, handler);
    }

    /** Draws a block in the world with the handler of its render type; false when there is none. */
    public boolean renderWorldBlock(RenderBlocks renderer, IBlockAccess world, int x, int y, int z,
                                    Block block, int modelId) {
        ISimpleBlockRenderingHandler handler = blockRenderers.get(modelId);
        return handler != null && handler.renderWorldBlock(world, x, y, z, block, modelId, renderer);
    }

    public void renderInventoryBlock(RenderBlocks renderer, Block block, int metadata, int modelId) {
        ISimpleBlockRenderingHandler handler = blockRenderers.get(modelId);
        if (handler != null) {
            handler.renderInventoryBlock(block, metadata, modelId, renderer);
        }
    }
}
