// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.texture.TextureAtlasSprite: a 16x16 icon spanning u and v 0 to 1.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public class TextureAtlasSprite implements IIcon {

    private static final int SIZE = 16;

    private final String name;
    private final float minU = 0F, maxU = 1F, minV = 0F, maxV = 1F;

    protected TextureAtlasSprite(String name) {
        this.name = name;
    }

    public int func_94211_a() {
        return SIZE;
    }

    public int func_94216_b() {
        return SIZE;
    }

    public float func_94209_e() {
        return minU;
    }

    public float func_94212_f() {
        return maxU;
    }

    /** u in pixels, 0 to 16 across the icon. */
    public float func_94214_a(double u) {
        return minU + (maxU - minU) * (float) u / 16F;
    }

    public float func_94206_g() {
        return minV;
    }

    public float func_94210_h() {
        return maxV;
    }

    /** v in pixels, 0 to 16 down the icon. */
    public float func_94207_b(double v) {
        return minV + (maxV - minV) * (float) v / 16F;
    }

    public String func_94215_i() {
        return name;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + name + "}";
    }
}
