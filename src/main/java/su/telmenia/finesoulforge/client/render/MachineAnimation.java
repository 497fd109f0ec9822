package su.telmenia.finesoulforge.client.render;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import su.telmenia.finesoulforge.client.sound.MachineSounds;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/**
 * The machine's client-side animation: four corners that step through looping
 * programs, pausing to scan, plus spin, bob and sway.
 * All motion is derived from {@code world time + partial ticks}, so it is smooth at
 * any framerate and eases to rest when the machine stops. Per-machine phase is
 * derived from the block position, so machines never move in sync.
 *
 * One instance per tile lives in {@link TileSoulTransformer#clientState}.
 */
public final class MachineAnimation {

    /**
     * Activity moves 1/30 per tick, so a full start or stop takes 30 ticks.
     */
    private static final float RAMP_TICKS = 30F;

    private static final class Step {
        final float to;   // target position 0..1
        final float move; // ticks travelling to the target
        final float pause; // ticks holding the target
        final boolean scan; // scans while it holds

        Step(float to, float move, float pause, boolean scan) {
            this.to = to;
            this.move = move;
            this.pause = pause;
            this.scan = scan;
        }
    }

    /** two programs so the four corners are not in unison */
    private static final Step[] PROGRAM_A = {
            new Step(0.62F, 18F, 16F, true),
            new Step(1.0F, 12F, 8F, false),
            new Step(0.3F, 20F, 16F, true),
            new Step(0.0F, 14F, 36F, false),
    };

    private static final Step[] PROGRAM_B = {
            new Step(1.0F, 16F, 10F, false),
            new Step(0.42F, 14F, 16F, true),
            new Step(0.0F, 14F, 12F, false),
            new Step(0.72F, 20F, 16F, true),
            new Step(0.0F, 18F, 14F, false),
    };

    /** per-corner start offsets in ticks so the corners don't move together */
    private static final int[] CORNER_DELAY = {0, 7, 13, 21};

    private final TileSoulTransformer tile;
    /** 0..400 tick offset derived from the block position */
    private final float phase;

    public float activity;
    public float prevActivity;
    /** accumulated spin in degrees, so speed changes never jump */
    public float spin;
    public float prevSpin;

    private static final Random RANDOM = new Random();

    // lens position and heights in block units; the lens offset is rotated to the
    // placed orientation in tickParticles()
    private static final float LENS_X = 0.270625F;
    private static final float LENS_Z = 0.270625F;
    private static final float SLIDER_CENTRE_Y = 0.4375F;
    private static final float SOUL_Y = 0.60625F;

    // sound state: the hum, and the move and scan state last seen per corner
    private final boolean[] wasMoving = new boolean[4];
    private final boolean[] wasScanning = new boolean[4];
    private Object humSound;

    public MachineAnimation(TileSoulTransformer tile) {
        this.tile = tile;
        // Multiplying by large primes and XOR-ing spreads neighbouring positions apart, so
        // adjacent machines get unrelated phases.
        int h = tile.field_145851_c * 73856093 ^ tile.field_145848_d * 19349663
                ^ tile.field_145849_e * 83492791;
        // The low 16 bits map to 0..400 ticks; 32767 gives about 200.
        this.phase = ((h & 0xFFFF) / 65535F) * 400F;
        // Bits 16..23 give a starting angle of 0..357 degrees (255 × 1.4).
        this.spin = ((h >>> 16) & 0xFF) * 1.4F;
        this.prevSpin = spin;
    }

    public static MachineAnimation of(TileSoulTransformer tile) {
        // Any other object in clientState, or null, is replaced with a fresh animation.
        if (!(tile.clientState instanceof MachineAnimation)) {
            tile.clientState = new MachineAnimation(tile);
        }
        return (MachineAnimation) tile.clientState;
    }

    /** Called once per client tick; advances the smoothed activity and spin. */
    public void tick() {
        prevActivity = activity;
        float target = tile.isRunning() ? 1F : 0F;
        float rate = 1F / RAMP_TICKS;
        // Each step is clamped to ±rate, so activity changes linearly and never overshoots the
        // target.
        activity += Math.max(-rate, Math.min(rate, target - activity));

        prevSpin = spin;
        // The spin rate goes from 0.8 degrees/tick at rest to 3.0 at full activity.
        spin += 0.8F + 2.2F * smooth(activity);
        // Both values drop by the same amount, so interpolating between them never jumps. 3600 is
        // a multiple of 360, so the drawn angle stays the same.
        if (spin > 3600F) {
            spin -= 3600F;
            prevSpin -= 3600F;
        }

        tickSounds();
        tickParticles();
    }

    /** Spawns wisps drifting toward the soul while running, plus wisps from each
     *  scanning corner; thinned by the particle setting. */
    private void tickParticles() {
        Minecraft mc = Minecraft.func_71410_x();
        if (activity < 0.3F || tile.getRenderEntity() == null) return;
        if (mc.field_71474_y.field_74362_aa >= 2) return; // minimal
        // This is a chance per tick: 0.45 at full activity, 0.18 with decreased particles.
        float rate = 0.45F * activity * (mc.field_71474_y.field_74362_aa == 1 ? 0.4F : 1F); // decreased

        double cx = tile.field_145851_c + 0.5;
        double cz = tile.field_145849_e + 0.5;
        double ty = tile.field_145848_d + SOUL_Y + bob(0F);

        if (RANDOM.nextFloat() < rate) {
            // Wisps start on a ring of radius 0.34 around the centre, 0.45 to 0.75 above the block
            // base.
            double a = RANDOM.nextDouble() * Math.PI * 2;
            double r = 0.34;
            double sy = tile.field_145848_d + 0.45 + RANDOM.nextDouble() * 0.3;
            mc.field_71452_i.func_78873_a(new SoulWispFX(tile.func_145831_w(),
                    cx + Math.cos(a) * r, sy, cz + Math.sin(a) * r, cx, ty, cz,
                    0.6F, 0.9F, 1F));
        }

        int o = SoulTransformerModel.orientation(tile.func_145832_p());
        for (int c = 0; c < 4; c++) {
            if (scan(c, 0F) > 0.5F && RANDOM.nextFloat() < rate * 0.8F) {
                // raw unit offset, rotated to the placed orientation like the model
                float x = LENS_X, z = LENS_Z;
                // Each pass turns the offset 90° about the block centre, (x,z)→(1−z,x): 0.27,0.27
                // → 0.73,0.27 → 0.73,0.73.
                for (int k = 0; k < ((c + o) & 3); k++) {
                    float nx = 1F - z;
                    z = x;
                    x = nx;
                }
                double sy = tile.field_145848_d + SLIDER_CENTRE_Y + sliderLift(c, 0F);
                mc.field_71452_i.func_78873_a(new SoulWispFX(tile.func_145831_w(),
                        tile.field_145851_c + x, sy, tile.field_145849_e + z, cx, ty, cz,
                        0.7F, 1F, 1F));
            }
        }
    }

    public float activity(float partial) {
        return smooth(prevActivity + (activity - prevActivity) * partial);
    }

    public float spin(float partial) {
        return prevSpin + (spin - prevSpin) * partial;
    }

    /** continuous clock: integer world ticks plus the partial frame fraction */
    public float time(float partial) {
        long t = tile.func_145831_w() == null ? 0 : tile.func_145831_w().func_82737_E();
        // The modulo keeps the float small enough that the fractional partial tick stays precise.
        return (t % 240000) + partial + phase;
    }

    private static Step[] program(int corner) {
        // Even corners run PROGRAM_A (140 ticks per loop) and odd corners run PROGRAM_B (150
        // ticks).
        return (corner & 1) == 0 ? PROGRAM_A : PROGRAM_B;
    }

    private static float length(Step[] p) {
        float l = 0;
        for (Step s : p) l += s.move + s.pause;
        return l;
    }

    /** Deterministic program evaluation: { position, moving flag, scan strength 0..1 }. */
    private static float[] evaluate(int corner, float t) {
        Step[] p = program(corner);
        float len = length(p);
        // Java's % keeps the sign of t, so a time before the delay gives a negative value that the
        // next line wraps.
        float local = (t - CORNER_DELAY[corner]) % len;
        if (local < 0) local += len;

        // The first move starts from the last step's target, so the loop closes without a jump.
        float from = p[p.length - 1].to;
        for (Step s : p) {
            if (local < s.move) {
                // Quintic easing starts and ends each move with zero speed and acceleration.
                float k = quintic(local / s.move);
                return new float[] { from + (s.to - from) * k, 1F, 0F };
            }
            local -= s.move;
            if (local < s.pause) {
                // the scan ramps up and down over the first/last few ticks of the hold
                float scan = 0F;
                if (s.scan) {
                    // On a 16-tick hold the scan is 0.5 at tick 2 and full from tick 4 to tick 12.
                    scan = Math.min(1F, Math.min(local, s.pause - local) / 4F);
                }
                return new float[] { s.to, 0F, scan };
            }
            local -= s.pause;
            from = s.to;
        }
        // Reached only if float rounding leaves local at the full length; it holds the last
        // target.
        return new float[] { from, 0F, 0F };
    }

    /** how far a corner's slider lifts, 0..0.2 of a block. */
    public float sliderLift(int corner, float partial) {
        return evaluate(corner, time(partial))[0] * activity(partial) * 0.2F;
    }

    /** 0..1 strength of a corner's scan at this moment. */
    public float scan(int corner, float partial) {
        return evaluate(corner, time(partial))[2] * activity(partial);
    }

    /** gentle vertical hover; amplitude grows with activity. */
    public float bob(float partial) {
        float t = time(partial);
        float amp = (0.028F + 0.010F * activity(partial));
        // A second wave at twice the frequency and a quarter of the amplitude breaks up the main
        // swing of about 114 ticks.
        return (float) (Math.sin(t * 0.055) * amp + Math.sin(t * 0.11 + 1.3) * amp * 0.25);
    }

    /** slow sway in degrees, scaled by activity. */
    public float sway(float partial) {
        float t = time(partial);
        // The sway is ±4 degrees with a period of about 203 ticks.
        return (float) Math.sin(t * 0.031) * 4F * activity(partial);
    }

    // ---------- sounds ----------

    /** Keeps the hum going while the player is near, and plays a servo sound when a
     *  corner starts moving and a scan sound when a corner starts scanning. */
    private void tickSounds() {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        if (player == null) {
            return;
        }
        if (!tile.isSoundOn()) {
            // sound is switched off for this machine
            stop();
            return;
        }
        double dx = tile.field_145851_c + 0.5 - player.field_70165_t;
        double dy = tile.field_145848_d + 0.5 - player.field_70163_u;
        double dz = tile.field_145849_e + 0.5 - player.field_70161_v;
        // Squared distances are compared so no square root is needed; the radius is 18 blocks.
        boolean near = dx * dx + dy * dy + dz * dz < 18.0 * 18.0;

        // A hum is only started when the stored one is no longer playing, so it never stacks.
        if (near && activity > 0.01F && !MachineSounds.isPlaying(humSound)) {
            humSound = MachineSounds.startHum(tile, this);
        }
        // The per-corner flags are not updated here, so on return a sound plays only for a state
        // that differs from the last one recorded.
        if (!near || activity < 0.5F) {
            return;
        }

        float t = time(0F);
        for (int c = 0; c < 4; c++) {
            float[] s = evaluate(c, t);
            boolean moving = s[1] > 0.5F;
            boolean scanning = s[2] > 0F;
            // Sounds play on the rising edge only, once per move or scan.
            if (moving && !wasMoving[c]) {
                MachineSounds.servo(tile, c, activity);
            }
            if (scanning && !wasScanning[c]) {
                MachineSounds.scan(tile, c, activity);
            }
            wasMoving[c] = moving;
            wasScanning[c] = scanning;
        }
    }

    /** Stops the hum and forgets it. */
    public void stop() {
        MachineSounds.stop(humSound);
        // Dropping the handle lets the next tick start a fresh hum.
        humSound = null;
    }

    /** True once the tile has been invalidated. */
    public boolean isGone() {
        return tile.func_145837_r();
    }

    public float rawActivity() {
        return activity;
    }

    static float smooth(float x) {
        x = Math.max(0F, Math.min(1F, x));
        // Smoothstep 3x²−2x³: 0.25 gives 0.156 and 0.5 gives 0.5.
        return x * x * (3 - 2 * x);
    }

    static float quintic(float x) {
        x = Math.max(0F, Math.min(1F, x));
        // 6x⁵−15x⁴+10x³, clamped to 0..1.
        return x * x * x * (x * (x * 6 - 15) + 10);
    }
}
