// Stand-in for Minecraft 1.7.10's net.minecraft.client.audio.ITickableSound: a sound updated every tick while it plays.
package net.minecraft.client.audio;

public interface ITickableSound extends ISound {

    void func_73660_a();

    boolean func_147667_k();
}
