// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.OpenGlHelper: GL helpers, no-ops here.
package net.minecraft.client.renderer;

public class OpenGlHelper {

    /** The lightmap's texture unit (GL_TEXTURE1). */
    public static int field_77476_b = 0x84C1;

    public static void func_77475_a(int textureUnit, float blockLight, float skyLight) {}

    public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {}
}
