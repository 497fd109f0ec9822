// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.Tessellator: records vertices instead of drawing.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class Tessellator {

    public static final Tessellator field_78398_a = new Tessellator();

    /** One vertex as it was handed to the GPU. */
    public static final class Vertex {
        public final int mode;
        public final double x, y, z;
        public final double u, v;
        /** Packed lightmap value; meaningful when hasBrightness. */
        public final int brightness;
        /** Packed 0xAARRGGBB; meaningful when hasColor. */
        public final int color;
        public final boolean hasBrightness;
        public final boolean hasColor;

        Vertex(int mode, double x, double y, double z, double u, double v, int brightness,
               int color, boolean hasBrightness, boolean hasColor) {
            this.mode = mode;
            this.x = x;
            this.y = y;
            this.z = z;
            this.u = u;
            this.v = v;
            this.brightness = brightness;
            this.color = color;
            this.hasBrightness = hasBrightness;
            this.hasColor = hasColor;
        }

        public float red() {
            return ((color >> 16) & 255) / 255F;
        }

        public float green() {
            return ((color >> 8) & 255) / 255F;
        }

        public float blue() {
            return (color & 255) / 255F;
        }

        public float alpha() {
            return ((color >>> 24) & 255) / 255F;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + z + " uv " + u + ", " + v + ")";
        }
    }

    /** Harness: every vertex of every finished draw, in order; a caller may clear it. */
    public final List<Vertex> vertices = new ArrayList<Vertex>();

    private final List<Vertex> pending = new ArrayList<Vertex>();
    private boolean drawing;
    private int mode;
    private double u, v;
    private int brightness;
    private int color = 0xFFFFFFFF;
    private boolean hasBrightness;
    private boolean hasColor;

    public void func_78382_b() {
        func_78371_b(GL11.GL_QUADS);
    }

    public void func_78371_b(int mode) {
        if (drawing) {
            throw new IllegalStateException("Already tesselating!");
        }
        drawing = true;
        this.mode = mode;
        pending.clear();
        // As in the game, colour and brightness must be set again for each draw.
        hasBrightness = false;
        hasColor = false;
    }

    /**
     * Unlike the game, which draws the buffer through OpenGL and returns its size in bytes, this
     * stub only appends the pending vertices to vertices and returns how many there were.
     */
    public int func_78381_a() {
        if (!drawing) {
            throw new IllegalStateException("Not tesselating!");
        }
        drawing = false;
        int count = pending.size();
        vertices.addAll(pending);
        pending.clear();
        return count;
    }

    public void func_78380_c(int brightness) {
        this.brightness = brightness;
        this.hasBrightness = true;
    }

    public void func_78386_a(float red, float green, float blue) {
        setColor((int) (red * 255F), (int) (green * 255F), (int) (blue * 255F), 255);
    }

    public void func_78369_a(float red, float green, float blue, float alpha) {
        setColor((int) (red * 255F), (int) (green * 255F), (int) (blue * 255F),
                (int) (alpha * 255F));
    }

    public void func_78378_d(int rgb) {
        setColor((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255);
    }

    private void setColor(int r, int g, int b, int a) {
        color = clamp(a) << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
        hasColor = true;
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }

    /** The normal only feeds GL lighting, which the stand-in does not have. */
    public void func_78375_b(float x, float y, float z) {}

    public void func_78374_a(double x, double y, double z, double u, double v) {
        this.u = u;
        this.v = v;
        func_78377_a(x, y, z);
    }

    public void func_78377_a(double x, double y, double z) {
        pending.add(new Vertex(mode, x, y, z, u, v, brightness, color, hasBrightness, hasColor));
    }
}
