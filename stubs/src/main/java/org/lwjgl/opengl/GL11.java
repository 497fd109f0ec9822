// Stand-in for LWJGL 2's org.lwjgl.opengl.GL11: the constants the mod uses; every call is a no-op.
package org.lwjgl.opengl;

public final class GL11 {

    public static final int GL_LINES = 0x0001;
    public static final int GL_QUADS = 0x0007;

    public static final int GL_ONE = 0x0001;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;

    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_ALPHA_TEST = 0x0BC0;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;

    public static final int GL_LIGHTING_BIT = 0x00000040;
    public static final int GL_DEPTH_BUFFER_BIT = 0x00000100;
    public static final int GL_ENABLE_BIT = 0x00002000;
    public static final int GL_COLOR_BUFFER_BIT = 0x00004000;

    private GL11() {}

    /**
     * Real LWJGL throws when no OpenGL context is current on the thread; this stub needs none and
     * keeps no state to query.
     */
    public static void glEnable(int cap) {}

    public static void glDisable(int cap) {}

    public static void glBlendFunc(int sfactor, int dfactor) {}

    public static void glColor4f(float red, float green, float blue, float alpha) {}

    public static void glDepthMask(boolean flag) {}

    public static void glLineWidth(float width) {}

    public static void glPushAttrib(int mask) {}

    public static void glPopAttrib() {}

    public static void glPushMatrix() {}

    public static void glPopMatrix() {}

    public static void glTranslatef(float x, float y, float z) {}

    public static void glTranslated(double x, double y, double z) {}

    public static void glRotatef(float angle, float x, float y, float z) {}

    public static void glScalef(float x, float y, float z) {}
}
