// Stand-in for Minecraft 1.7.10's net.minecraft.world.WorldProvider: which dimension a world is.
package net.minecraft.world;

public class WorldProvider {

    public int field_76574_g;

    public WorldProvider(int dimension) {
        field_76574_g = dimension;
    }
}
