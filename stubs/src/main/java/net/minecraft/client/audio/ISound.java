// Stand-in for Minecraft 1.7.10's net.minecraft.client.audio.ISound.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound {

    /** The sound event, e.g. finesoulforge:machine.hum. */
    ResourceLocation func_147650_b();

    boolean func_147657_c();

    int func_147652_d();

    float func_147653_e();

    float func_147655_f();

    float func_147649_g();

    float func_147654_h();

    float func_147651_i();
}
