package su.telmenia.finesoulforge.client.render;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;

import org.lwjgl.opengl.GL11;

import su.telmenia.finesoulforge.ModBlocks;

/**
 * Draws the machine's own wireframe as the selection outline in place of the
 * default block box.
 */
public class SelectionOutline {

    /** Wireframe segments in model pixels: base, four columns and crown. */
    private static final float[][] LINES = build();

    /**
     * Segments are six floats, (x, y, z) to (x, y, z), in pixels from 0 to 16.
     */
    private static float[][] build() {
        List<float[]> lines = new ArrayList<float[]>();

        // Base outline.
        float[][] base = quarterTurns(new float[][]{
                {3.8f, 0f}, {4.52f, 0.7f}, {11.48f, 0.7f}, {12.2f, 0f}});
        // The base ring has 16 points, 4 per side times 4 turns.
        prism(lines, base, 0f, 5.05f);

        // Columns: a diagonal rectangle at each corner, half-width 0.625 px,
        // reaching ±2.25 px about (3.8,3.8), turned to each corner.
        float c = 3.8f, g = 2.25f, r = 0.625f;
        // d = √0.5 ≈ 0.7071 sets the rectangle at 45 degrees. Example: the first corner is 3.8 +
        // 1.625 × 0.7071 ≈ 4.949.
        float d = (float) Math.sqrt(0.5);
        float[][] dia = {
                {c + (g - r) * d, c + (-g - r) * d},
                {c + (g + r) * d, c + (-g + r) * d},
                {c + (-g + r) * d, c + (g + r) * d},
                {c + (-g - r) * d, c + (g - r) * d}};
        // Each column is the same rectangle turned to one of the four corners.
        for (int k = 0; k < 4; k++) prism(lines, turn(dia, k), 5.5f, 11.7f);

        // Crown.
        float[][] arch = quarterTurns(new float[][]{{3.37f, 0f}, {12.63f, 0f}});
        prism(lines, arch, 12.1f, 15.8f);

        return lines.toArray(new float[0][]);
    }

    private static float[][] quarterTurns(float[][] side) {
        // Points are kept in side order, so the result is one closed ring.
        float[][] all = new float[side.length * 4][];
        for (int k = 0; k < 4; k++) {
            float[][] t = turn(side, k);
            System.arraycopy(t, 0, all, k * side.length, side.length);
        }
        return all;
    }

    /** Rotate 90° about the block centre, k times over. */
    private static float[][] turn(float[][] pts, int k) {
        float[][] out = new float[pts.length][];
        for (int i = 0; i < pts.length; i++) {
            float x = pts[i][0], z = pts[i][1];
            for (int n = 0; n < k; n++) {
                // A quarter turn in pixels maps (x, z) to (16 - z, x).
                float nx = 16f - z;
                z = x;
                x = nx;
            }
            out[i] = new float[]{x, z};
        }
        return out;
    }

    /** Edges of a prism whose 2D top/bottom is {@code ring}. */
    private static void prism(List<float[]> lines, float[][] ring, float y0, float y1) {
        for (int i = 0; i < ring.length; i++) {
            float[] a = ring[i];
            // The modulo closes the ring back to its first point.
            float[] b = ring[(i + 1) % ring.length];
            lines.add(new float[]{a[0], y0, a[1], b[0], y0, b[1]});
            lines.add(new float[]{a[0], y1, a[1], b[0], y1, b[1]});
            // Each ring point adds three segments, bottom, top and vertical, so a ring of n points
            // adds 3n.
            lines.add(new float[]{a[0], y0, a[1], a[0], y1, a[1]});
        }
    }

    @SubscribeEvent
    public void onDrawHighlight(DrawBlockHighlightEvent event) {
        MovingObjectPosition target = event.target;
        // Only block hits on this block replace the outline; everything else keeps the default.
        if (target == null || target.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return;

        EntityPlayer player = event.player;
        if (player.field_70170_p.func_147439_a(target.field_72311_b, target.field_72312_c,
                target.field_72309_d) != ModBlocks.soulTransformer) return;

        // Cancelling suppresses the default box.
        event.setCanceled(true);

        // The player position is interpolated by partial ticks to match the camera, so the outline
        // doesn't jitter between ticks.
        double px = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * event.partialTicks;
        double py = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * event.partialTicks;
        double pz = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * event.partialTicks;
        double ox = target.field_72311_b - px;
        double oy = target.field_72312_c - py;
        double oz = target.field_72309_d - pz;

        GL11.glEnable(GL11.GL_BLEND);
        // Standard alpha blending for colour, with alpha written unchanged (1, 0).
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
        GL11.glColor4f(0f, 0f, 0f, 0.4f);
        GL11.glLineWidth(2f);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDepthMask(false);

        Tessellator t = Tessellator.field_78398_a;
        t.func_78371_b(GL11.GL_LINES);
        for (float[] l : LINES) {
            t.func_78377_a(ox + grow(l[0]), oy + growY(l[1]), oz + grow(l[2]));
            t.func_78377_a(ox + grow(l[3]), oy + growY(l[4]), oz + grow(l[5]));
        }
        t.func_78381_a();

        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /** Scaled slightly out from the block centre so lines don't z-fight with the faces. */
    private static double grow(float v) {
        // Example: 0 maps to -0.002 and 16 to 1.002.
        return 0.5 + (v / 16.0 - 0.5) * 1.004;
    }

    /** Moved slightly down in the lower half and up in the upper half, for the same reason. */
    private static double growY(float v) {
        // Example: 0 maps to -0.002 and 15.8 to 0.9895.
        return v / 16.0 + (v < 8f ? -0.002 : 0.002);
    }
}
