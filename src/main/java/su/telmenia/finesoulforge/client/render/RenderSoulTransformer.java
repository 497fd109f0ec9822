/*
 * Draws the parts of the soul transformer that move each frame: the lifting sliders, the animated
 * soul entity and the additive glow and beam effects. func_147500_a reads the tile's
 * MachineAnimation, its orientation from the model and the packed light at the block. It
 * translates to the block origin and then calls renderSliders, renderSoul and renderEffects in
 * that order. The sliders come from the same SoulTransformerModel quads that
 * SoulTransformerBlockRenderer filters, so the two renderers together draw every quad exactly
 * once. Each drawing step restores the lightmap and GL state it changed, so the steps after it
 * start from known state.
 */
package su.telmenia.finesoulforge.client.render;

import java.lang.reflect.Field;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.BossStatus;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import su.telmenia.finesoulforge.block.BlockSoulTransformer;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/** Renders the moving sliders, the floating soul and the beam effects. */
public class RenderSoulTransformer extends TileEntitySpecialRenderer {

    // The soul entity is scaled to fit within both the maximum height and width.
    private static final float SOUL_Y = 0.60625F; // model y 9.7
    private static final float SOUL_MAX_HEIGHT = 0.25F * 1.05F;
    private static final float SOUL_MAX_WIDTH = 0.25F * 1.30F;

    // Where the central beam starts.
    private static final float PEDESTAL_TOP = 0.435F;

    // Slider beam height before lift, and lens / emitter positions in block
    // space at orientation 0.
    private static final float SLIDER_CENTRE_Y = 0.4375F;
    /**
     * Both pairs are (x, z) at orientation 0. turn rotates them by (c + o) & 3 quarter turns to
     * place each slider. For example, LENS with k=1 becomes (0.729375, 0.270625).
     */
    private static final float[] LENS = {0.270625F, 0.270625F};
    private static final float[] EMITTER = {0.204375F, 0.204375F};

    private static final ResourceLocation GLOW = new ResourceLocation(
            "finesoulforge", "textures/effects/soul_glow.png");
    private static final ResourceLocation BEAM = new ResourceLocation(
            "finesoulforge", "textures/effects/soul_beam.png");

    @Override
    public void func_147500_a(TileEntity tileEntity, double x, double y, double z,
                              float partialTick) {
        // Any other tile entity bound to this renderer draws nothing.
        if (!(tileEntity instanceof TileSoulTransformer)) return;
        TileSoulTransformer tile = (TileSoulTransformer) tileEntity;
        MachineAnimation anim = MachineAnimation.of(tile);
        // The orientation is derived from metadata the same way the block renderer does it, so the
        // sliders drawn here line up with the static body.
        int o = SoulTransformerModel.orientation(tile.func_145832_p());
        // This packed light is used for non-glowing slider quads and to restore the lightmap after
        // the full-bright soul and effects.
        int light = tileEntity.func_145831_w().func_72802_i(
                tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e, 0);

        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);

        // Effects come last because they are drawn additively with depth writes off over the
        // sliders and soul already in the depth buffer.
        renderSliders(tile, anim, o, light, partialTick);
        renderSoul(tile, anim, light, partialTick);
        renderEffects(tile, anim, o, light, partialTick);

        GL11.glPopMatrix();
    }

    private void renderSliders(TileSoulTransformer tile, MachineAnimation anim, int o,
                               int light, float partialTick) {
        IIcon icon = BlockSoulTransformer.modelIcon(tile.func_145838_q());
        if (icon == null) return;

        // The lifts are computed once per frame and indexed by q.slider, so every slider quad must
        // carry an index from 0 to 3.
        float[] lift = new float[4];
        for (int c = 0; c < 4; c++) lift[c] = anim.sliderLift(c, partialTick);

        func_147499_a(TextureMap.field_110575_b);
        GL11.glDisable(GL11.GL_LIGHTING);

        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        for (SoulTransformerModel.Quad q : SoulTransformerModel.get().quads(o)) {
            // Only slider quads are drawn here. Quads with a negative slider are drawn by the
            // block renderer.
            if (q.slider < 0) continue;
            float dy = lift[q.slider];
            t.func_78380_c(q.glow ? SoulTransformerBlockRenderer.FULL_BRIGHT : light);
            t.func_78386_a(q.shade, q.shade, q.shade);
            for (int n = 0; n < 4; n++) {
                t.func_78374_a(q.x[n], q.y[n] + dy, q.z[n], icon.func_94214_a(q.u[n]),
                        icon.func_94207_b(q.v[n]));
            }
        }
        t.func_78381_a();

        GL11.glEnable(GL11.GL_LIGHTING);
    }

    private void renderSoul(TileSoulTransformer tile, MachineAnimation anim, int light,
                            float partialTick) {
        EntityLivingBase entity = tile.getRenderEntity();
        if (entity == null) return;

        // Both sizes are floored at 0.1, so a zero-sized entity cannot produce an infinite scale.
        float w = Math.max(entity.field_70130_N, 0.1F);
        float h = Math.max(entity.field_70131_O, 0.1F);
        // The smaller ratio wins. For w=0.6 and h=1.8, height gives 0.2625/1.8≈0.146 and width
        // gives 0.325/0.6≈0.542, so the scale is 0.146.
        float scale = Math.min(SOUL_MAX_HEIGHT / h, SOUL_MAX_WIDTH / w);

        GL11.glPushMatrix();
        GL11.glTranslatef(0.5F, SOUL_Y + anim.bob(partialTick), 0.5F);
        GL11.glRotatef(anim.spin(partialTick), 0F, 1F, 0F);
        GL11.glRotatef(anim.sway(partialTick), 1F, 0F, 0.4F);
        GL11.glScalef(scale, scale, scale);
        // This shift happens after scaling and is in entity units, so the entity's vertical middle
        // rather than its feet sits at the bobbing SOUL_Y.
        GL11.glTranslatef(0F, -h / 2F, 0F);

        // Draw both sides of the entity model.
        GL11.glDisable(GL11.GL_CULL_FACE);
        // The soul is drawn at full brightness.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);
        RenderHelper.func_74519_b();

        // Rendering a boss entity overwrites the boss bar statics (Botania's
        // included); save them here and put them back afterwards.
        String bossName = BossStatus.field_82827_c;
        float bossHealth = BossStatus.field_82828_a;
        int bossTime = BossStatus.field_82826_b;
        boolean bossColour = BossStatus.field_82825_d;
        // The Botania field is null when the class is not found. get and set then do nothing.
        Field botaniaBar = botaniaBossBar();
        Object botaniaBoss = get(botaniaBar);

        // The statics are restored after the catch, so the boss bar values return even when
        // rendering throws.
        try {
            entity.func_70029_a(tile.func_145831_w());
            // The entity's field_70173_aa is set from the machine clock at partial tick 0,
            // truncated to an int.
            entity.field_70173_aa = (int) anim.time(0F);
            Render render = RenderManager.field_78727_a.func_78713_a(entity);
            if (render != null) render.func_76986_a(entity, 0D, 0D, 0D, 0F, partialTick);
        } catch (Throwable t) {
            // An entity that fails to render is no longer displayed.
            tile.disableRenderEntity();
        }

        BossStatus.field_82827_c = bossName;
        BossStatus.field_82828_a = bossHealth;
        BossStatus.field_82826_b = bossTime;
        BossStatus.field_82825_d = bossColour;
        set(botaniaBar, botaniaBoss);

        // This splits the packed light into its low and high 16 bits. For FULL_BRIGHT, 15728880
        // gives 240 and 240.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
        GL11.glEnable(GL11.GL_CULL_FACE);
        // The tint is reset to opaque white, whatever colour the entity renderer left set.
        GL11.glColor4f(1F, 1F, 1F, 1F);
        GL11.glPopMatrix();
    }

    /** (x,z) in block space turned k quarter turns about the block centre. */
    private static float[] turn(float x, float z, int k) {
        // Each step maps (x, z) to (1 − z, x), a quarter turn about (0.5, 0.5). With k=2 the lens
        // point becomes (0.729375, 0.729375).
        for (int i = 0; i < k; i++) {
            float nx = 1F - z;
            z = x;
            x = nx;
        }
        return new float[]{x, z};
    }

    /** Additive glow around the soul, the central beam and a beam from each
     * scanning slider to the soul, scaled by the machine's activity. */
    private void renderEffects(TileSoulTransformer tile, MachineAnimation anim, int o, int light,
                               float partialTick) {
        float act = anim.activity(partialTick);
        boolean soul = tile.getRenderEntity() != null;
        // The glow needs a soul and the beams need activity, so with neither there is nothing to
        // draw.
        if (!soul && act <= 0.001F) return;

        float time = anim.time(partialTick);

        // Blend, enable flags, depth state and lighting are saved here, so glPopAttrib undoes the
        // changes below in one call.
        GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT
                | GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_LIGHTING_BIT);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        // Source alpha times colour is added to the scene, so overlapping glows brighten and never
        // darken.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glDepthMask(false);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240F, 240F);

        float soulY = SOUL_Y + anim.bob(partialTick);

        // Pulsing glow around the soul.
        if (soul) {
            // The pulse swings between 0.7 and 1.0.
            float pulse = 0.85F + 0.15F * (float) Math.sin(time * 0.09);
            func_147499_a(GLOW);
            // The size is a half-extent. At full activity and full pulse it is 0.40, so the glow
            // is 0.8 blocks wide.
            sprite(0.5F, soulY, 0.5F, (0.30F + 0.10F * act) * pulse,
                    0.55F, 0.85F, 1.0F, (0.30F + 0.38F * act) * pulse);
        }

        if (act > 0.001F) {
            func_147499_a(BEAM);

            // Central beam from the pedestal to the soul, flickering.
            float flicker = 0.8F + 0.2F * (float) Math.sin(time * 0.37)
                    * (float) Math.sin(time * 0.13);
            // The flicker stays between 0.6 and 1.0. The start alpha of 0.55·act·flicker fades
            // toward 0.35·act·flicker at the soul.
            beam(0.5F, PEDESTAL_TOP, 0.5F, 0.5F, soulY, 0.5F, 0.070F,
                    time * 2.0F, 1.0F, 0.55F, 0.25F, 0.55F * act * flicker,
                    0.55F, 0.90F, 1.0F, 0.35F * act * flicker);

            for (int c = 0; c < 4; c++) {
                float s = anim.scan(c, partialTick);
                // Sliders with no scan value get neither a beam nor an emitter glow.
                if (s <= 0.001F) continue;
                // The beam starts at the same height the slider was lifted to in renderSliders.
                float sy = SLIDER_CENTRE_Y + anim.sliderLift(c, partialTick);

                // Beam from the slider's lens to the soul.
                float[] lens = turn(LENS[0], LENS[1], (c + o) & 3);
                // The c·40° offset keeps the four lens beams from rolling in step.
                beam(lens[0], sy, lens[1], 0.5F, soulY, 0.5F, 0.035F,
                        time * 6.0F + c * 40F, 0.55F, 0.95F, 1.0F, 0.75F * s,
                        0.75F, 1.0F, 1.0F, 0.35F * s);

                // Glow at the slider's emitter.
                float[] em = turn(EMITTER[0], EMITTER[1], (c + o) & 3);
                // GLOW is bound for the emitter sprite and BEAM is rebound after it, because the
                // next iteration's beam expects BEAM.
                func_147499_a(GLOW);
                sprite(em[0], sy, em[1], 0.11F, 1.0F, 0.45F, 0.20F, 0.70F * s);
                func_147499_a(BEAM);
            }
        }

        // Same split as in renderSoul, back to the block's own light.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
        GL11.glPopAttrib();
        // Depth writes and colour are left enabled and opaque white for whatever draws next.
        GL11.glDepthMask(true);
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }

    /** A camera-facing sprite. */
    private static void sprite(float x, float y, float z, float size,
                               float r, float g, float b, float a) {
        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, z);
        // Undoing the render manager's two view angles turns the quad toward the camera.
        GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0F, 1F, 0F);
        GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1F, 0F, 0F);

        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78369_a(r, g, b, a);
        // The corners run from −size to +size on both axes, with the texture mapped once across
        // the quad.
        t.func_78374_a(-size, -size, 0, 0D, 1D);
        t.func_78374_a(size, -size, 0, 1D, 1D);
        t.func_78374_a(size, size, 0, 1D, 0D);
        t.func_78374_a(-size, size, 0, 0D, 0D);
        t.func_78381_a();

        GL11.glPopMatrix();
    }

    /**
     * Two crossed quads from (x0,y0,z0) to (x1,y1,z1), rolled about the beam
     * axis by {@code angle} degrees, coloured from r0..a0 at the start to
     * r1..a1 at the end.
     */
    private static void beam(float x0, float y0, float z0, float x1, float y1, float z1,
                             float width, float angle, float r0, float g0, float b0, float a0,
                             float r1, float g1, float b1, float a1) {
        float dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length beam has no direction to normalise, so nothing is drawn.
        if (len < 0.0001F) return;
        dx /= len;
        dy /= len;
        dz /= len;

        // A horizontal axis perpendicular to the beam, or +x for near-vertical beams.
        float ax, ay, az;
        // Below |dy| of 0.9 the horizontal axis (−dz, 0, dx) has length at least √0.19 ≈ 0.436, so
        // dividing by al is never by zero.
        if (Math.abs(dy) < 0.9F) {
            ax = -dz;
            ay = 0F;
            az = dx;
        } else {
            ax = 1F;
            ay = 0F;
            az = 0F;
        }
        float al = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        ax /= al;
        ay /= al;
        az /= al;
        // Second perpendicular axis: beam direction cross the first.
        float bx = dy * az - dz * ay, by = dz * ax - dx * az, bz = dx * ay - dy * ax;

        // Roll both axes about the beam by the given angle.
        double rad = Math.toRadians(angle);
        // For a vertical beam, a=(1,0,0) and b=d×a=(0,0,−1). After rolling by the angle, the two
        // side vectors stay perpendicular to each other and to the beam.
        float c = (float) Math.cos(rad), s = (float) Math.sin(rad);
        float[][] sides = {
            {ax * c + bx * s, ay * c + by * s, az * c + bz * s},
            {bx * c - ax * s, by * c - ay * s, bz * c - az * s}
        };

        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Each side vector gives one quad whose width is 2·width. The two quads cross at right
        // angles along the beam axis.
        for (float[] p : sides) {
            float px = p[0] * width, py = p[1] * width, pz = p[2] * width;
            t.func_78369_a(r0, g0, b0, a0);
            t.func_78374_a(x0 - px, y0 - py, z0 - pz, 0D, 0D);
            t.func_78374_a(x0 + px, y0 + py, z0 + pz, 1D, 0D);
            t.func_78369_a(r1, g1, b1, a1);
            t.func_78374_a(x1 + px, y1 + py, z1 + pz, 1D, 1D);
            t.func_78374_a(x1 - px, y1 - py, z1 - pz, 0D, 1D);
        }
        t.func_78381_a();
    }

    private static boolean botaniaLooked;
    private static Field botaniaBar;

    /** Botania's boss bar field, looked up once; null when Botania is absent. */
    private static Field botaniaBossBar() {
        // The flag is set before the lookup, so a failed lookup is not retried and botaniaBar
        // stays null.
        if (!botaniaLooked) {
            botaniaLooked = true;
            try {
                Field f = Class.forName("vazkii.botania.client.core.handler.BossBarHandler")
                        .getDeclaredField("currentBoss");
                f.setAccessible(true);
                botaniaBar = f;
            } catch (Throwable ignored) {
            }
        }
        return botaniaBar;
    }

    private static Object get(Field f) {
        try {
            // A null field or any failure to read it yields null.
            return f == null ? null : f.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    private static void set(Field f, Object value) {
        try {
            // Failures are swallowed, and a null field leaves nothing to restore.
            if (f != null) f.set(null, value);
        } catch (Throwable ignored) {
        }
    }
}
