/*
 * Draws the static body of the soul transformer from the shared SoulTransformerModel quads, both
 * in the world and as a 3D inventory item. In the world it skips every slider quad, because
 * RenderSoulTransformer draws those with their lift. In the inventory it draws every quad at a
 * fixed orientation, in two passes so glowing quads can be drawn unlit.
 */
package su.telmenia.finesoulforge.client.render;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

import su.telmenia.finesoulforge.block.BlockSoulTransformer;

/** World and inventory rendering of the Soul Transformer model. */
public class SoulTransformerBlockRenderer implements ISimpleBlockRenderingHandler {

    /** Full-brightness lightmap value for glowing quads. */
    static final int FULL_BRIGHT = (15 << 20) | (15 << 4);

    private final int renderId;

    public SoulTransformerBlockRenderer(int renderId) {
        this.renderId = renderId;
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block,
                                    int modelId, RenderBlocks renderer) {
        // When the renderer has an override icon, used for the crack overlay, every quad takes
        // that texture instead of the model icon.
        IIcon icon = renderer.func_147744_b() ? renderer.field_147840_d : BlockSoulTransformer.modelIcon(block);
        if (icon == null) return false;
        boolean cracks = renderer.func_147744_b();

        Tessellator t = Tessellator.field_78398_a;
        int light = block.func_149677_c(world, x, y, z);
        int o = SoulTransformerModel.orientation(world.func_72805_g(x, y, z));

        for (SoulTransformerModel.Quad q : SoulTransformerModel.get().quads(o)) {
            if (q.slider >= 0) continue; // sliders are drawn by the tile entity renderer
            // During the crack overlay, glowing quads use block light like the rest, so the cracks
            // are lit the same everywhere.
            t.func_78380_c(q.glow && !cracks ? FULL_BRIGHT : light);
            t.func_78386_a(q.shade, q.shade, q.shade);
            for (int n = 0; n < 4; n++) {
                t.func_78374_a(x + q.x[n], y + q.y[n], z + q.z[n], icon.func_94214_a(q.u[n]),
                        icon.func_94207_b(q.v[n]));
            }
        }
        return true;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer) {
        IIcon icon = BlockSoulTransformer.modelIcon(block);
        if (icon == null) return;
        // The model spans 0..1. Shifting by −0.5 centres it on the inventory origin, and the shift
        // is undone at the end.
        GL11.glTranslatef(-0.5f, -0.5f, -0.5f);

        Tessellator t = Tessellator.field_78398_a;
        // Pass 0 draws lit quads and pass 1 draws glowing quads with lighting off. The two draws
        // are needed because lighting can only change between draws.
        for (int pass = 0; pass < 2; pass++) {
            boolean glow = pass == 1;
            if (glow) GL11.glDisable(GL11.GL_LIGHTING);
            t.func_78382_b();
            // The inventory always shows orientation 2, whatever the metadata.
            for (SoulTransformerModel.Quad q : SoulTransformerModel.get().quads(2)) {
                if (q.glow != glow) continue;
                t.func_78375_b(q.nx, q.ny, q.nz);
                for (int n = 0; n < 4; n++) {
                    t.func_78374_a(q.x[n], q.y[n], q.z[n], icon.func_94214_a(q.u[n]),
                            icon.func_94207_b(q.v[n]));
                }
            }
            t.func_78381_a();
            if (glow) GL11.glEnable(GL11.GL_LIGHTING);
        }

        GL11.glTranslatef(0.5f, 0.5f, 0.5f);
    }

    @Override
    public boolean shouldRender3DInInventory(int modelId) {
        return true;
    }

    @Override
    public int getRenderId() {
        return renderId;
    }
}
