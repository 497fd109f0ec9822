// Stand-in for Minecraft 1.7.10's net.minecraft.client.particle.EffectRenderer: keeps the live particles and ticks them.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EffectRenderer {

    /** Harness: the particles alive now, oldest first. */
    public final List<EntityFX> particles = new ArrayList<EntityFX>();

    public void func_78873_a(EntityFX particle) {
        particles.add(particle);
    }

    /** One client tick: every particle updates, and those that died are dropped. */
    public void func_78868_a() {
        for (EntityFX particle : new ArrayList<EntityFX>(particles)) {
            particle.func_70071_h_();
        }
        for (Iterator<EntityFX> it = particles.iterator(); it.hasNext(); ) {
            if (it.next().field_70128_L) {
                it.remove();
            }
        }
    }
}
