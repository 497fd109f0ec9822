// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.Gui: the 2D drawing helpers, no-ops here.
package net.minecraft.client.gui;

public class Gui {

    protected float field_73735_i;

    /** Fills a rectangle with an ARGB colour. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}

    /** Copies a rectangle of a texture of any size. */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height,
                                     float textureWidth, float textureHeight) {}

    /** Copies a rectangle of a 256x256 texture. */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {}
}
