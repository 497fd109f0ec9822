/*
 * Runs a machine in a game with a connected client and checks what the client shows and plays:
 * wisp particles while the machine runs, and a hum at the machine's position. The hum stops and
 * restarts with the sound setting, fades out when the machine is switched off, and ends when the
 * block is removed.
 */
package su.telmenia.finesoulforge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.util.ResourceLocation;

import org.junit.Test;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.client.render.SoulWispFX;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class ClientAnimationTest {

    private static final ResourceLocation HUM = new ResourceLocation("finesoulforge", "machine.hum");

    @Test
    public void runningMachineSendsWispsAndHumsUntilItStops() throws Exception {
        Game game = Game.start();
        ClientHudTest.registerMobs();
        // The machine stands at 2, 64, 3; the hum's two position values checked below are 2 and 3
        // plus 0.5.
        TileSoulTransformer machine = ClientRenderTest.runningMachine(game, 2, 64, 3, 2);
        SoundHandler sounds = game.mc.func_147118_V();
        boolean wisps = false;
        // Looks at the particles after each of 60 ticks, and a wisp seen in any one tick is
        // enough.
        for (int i = 0; i < 60; i++) {
            game.tick(1);
            for (EntityFX fx : game.mc.field_71452_i.particles) wisps |= fx instanceof SoulWispFX;
        }
        assertTrue(wisps);
        ISound hum = hum(sounds);
        assertTrue(sounds.func_147692_c(hum));
        assertEquals(2.5F, hum.func_147649_g(), 0F);
        assertEquals(3.5F, hum.func_147651_i(), 0F);
        assertTrue(hum.func_147653_e() > 0.3F);

        // Sound setting off: the hum stops; on again: a new one starts.
        machine.settings.sound = false;
        game.tick(2);
        assertFalse(sounds.func_147692_c(hum));
        machine.settings.sound = true;
        game.tick(2);
        // Turning the sound back on starts a new hum object instead of reusing the stopped one.
        assertNotSame(hum, hum(sounds));
        hum = hum(sounds);
        assertTrue(sounds.func_147692_c(hum));

        // Switched off: the machine stops running and the hum fades to silence.
        machine.settings.enabled = false;
        game.tick(40);
        // After 40 ticks switched off, the hum's third value has fallen to 0.
        assertEquals(0F, hum.func_147653_e(), 0F);

        // Removed: the hum ends as soon as the client hears of it.
        game.server.func_147468_f(2, 64, 3);
        game.sync();
        assertFalse(sounds.func_147692_c(hum));
    }

    /** The hum played last. */
    private static ISound hum(SoundHandler sounds) {
        // Keeps the last matching entry in the played list, so after a restart it returns the
        // newer hum.
        ISound hum = null;
        for (ISound s : sounds.played) if (HUM.equals(s.func_147650_b())) hum = s;
        return hum;
    }
}
