// Stand-in for Minecraft 1.7.10's net.minecraft.client.audio.MovingSound: a sound that updates itself each tick until it says it is done.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public abstract class MovingSound extends PositionedSound implements ITickableSound {

    protected boolean field_147668_j = false;

    protected MovingSound(ResourceLocation location) {
        super(location);
    }

    public boolean func_147667_k() {
        return field_147668_j;
    }
}
