/*
 * Plays the machine's sounds through the client's sound handler. startHum builds a looping Hum
 * that reads the animation's raw activity for its volume on each update and marks itself done once
 * the animation reports the machine gone, while servo and scan fire one-shot sounds at a corner.
 * The hum handle is handed out as a plain Object, and isPlaying and stop ignore anything that is
 * not a sound. Corner positions use the same quarter turns as the model, so a corner sound comes
 * from where that corner is drawn.
 */
package su.telmenia.finesoulforge.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

import su.telmenia.finesoulforge.client.render.MachineAnimation;
import su.telmenia.finesoulforge.client.render.SoulTransformerModel;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/** The machine's sounds: a hum that follows its activity, and short servo and scan sounds at a corner. */
public final class MachineSounds {

    private static final ResourceLocation HUM = new ResourceLocation("finesoulforge", "machine.hum");
    private static final ResourceLocation SERVO = new ResourceLocation("finesoulforge", "machine.servo");
    private static final ResourceLocation SCAN = new ResourceLocation("finesoulforge", "machine.scan");

    private static final float HUM_VOLUME = 0.35F;

    private MachineSounds() {
    }

    /** The looping hum: louder as the machine speeds up, over once the machine is gone. */
    private static final class Hum extends MovingSound {

        private final MachineAnimation animation;

        Hum(TileSoulTransformer tile, MachineAnimation animation) {
            super(HUM);
            this.animation = animation;
            // Loops with no delay between repeats, from the block's centre.
            field_147659_g = true;
            field_147665_h = 0;
            field_147660_d = tile.field_145851_c + 0.5F;
            field_147661_e = tile.field_145848_d + 0.5F;
            field_147658_f = tile.field_145849_e + 0.5F;
            // Volume follows activity: at activity 0.5 the hum plays at 0.175, and at 0 it is
            // silent.
            field_147662_b = HUM_VOLUME * animation.rawActivity();
        }

        @Override
        public void func_73660_a() {
            if (animation.isGone()) {
                // Marking it done lets the handler drop the looping sound; without this it would
                // keep playing after the machine.
                field_147668_j = true;
                return;
            }
            field_147662_b = HUM_VOLUME * animation.rawActivity();
        }
    }

    private static SoundHandler sounds() {
        return Minecraft.func_71410_x().func_147118_V();
    }

    /** Starts the hum at the machine and returns its handle. */
    public static Object startHum(TileSoulTransformer tile, MachineAnimation animation) {
        Hum hum = new Hum(tile, animation);
        sounds().func_147682_a(hum);
        return hum;
    }

    public static boolean isPlaying(Object handle) {
        return handle instanceof ISound && sounds().func_147692_c((ISound) handle);
    }

    public static void stop(Object handle) {
        if (handle instanceof ISound) sounds().func_147683_b((ISound) handle);
    }

    public static void servo(TileSoulTransformer tile, int corner, float activity) {
        // Pitch varies randomly from 0.9 to just under 1.1, so repeated servo sounds differ;
        // volume scales with activity.
        play(SERVO, tile, corner, 0.25F * activity, 0.9F + (float) Math.random() * 0.2F);
    }

    public static void scan(TileSoulTransformer tile, int corner, float activity) {
        play(SCAN, tile, corner, 0.2F * activity, 1.2F);
    }

    /** A one-shot sound at a corner, turned with the machine like the model. */
    private static void play(ResourceLocation sound, TileSoulTransformer tile, int corner, float volume, float pitch) {
        // Corner 0 sits a quarter block in from the low x and z edges; each turn maps (x, z) to (1
        // - z, x), giving (0.75, 0.25), then (0.75, 0.75), then (0.25, 0.75).
        float x = 0.25F, z = 0.25F;
        // Masking wraps the sum: corner 3 at orientation 2 gives 5 & 3 = 1 turn.
        int turns = (corner + SoulTransformerModel.orientation(tile.func_145832_p())) & 3;
        for (int k = 0; k < turns; k++) {
            float nx = 1F - z;
            z = x;
            x = nx;
        }
        sounds().func_147682_a(new PositionedSoundRecord(sound, volume, pitch,
                tile.field_145851_c + x, tile.field_145848_d + 0.5F, tile.field_145849_e + z));
    }
}
