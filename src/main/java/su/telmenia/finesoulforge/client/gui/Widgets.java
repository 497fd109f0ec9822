package su.telmenia.finesoulforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Controls painted from the widgets.png atlas. Each control is a GuiButton that only
 * changes how it paints.
 */
final class Widgets {

    /**
     * Every sprite() call reads UVs from this atlas, so bind() must run before the first blit of a
     * frame.
     */
    static final ResourceLocation TEXTURE =
            new ResourceLocation("finesoulforge", "textures/gui/widgets.png");

    static final int ICON_GEAR = 0;
    static final int ICON_BACK = 1;

    /** edge of an IconButton; the glyph sits ICON_MARGIN in on every side */
    static final int ICON_BUTTON_SIZE = 15;

    /** glyph edge inside an IconButton */
    private static final int ICON_SIZE = 9;

    /** glyph inset inside an IconButton */
    private static final int ICON_MARGIN = 3;

    /** dark label colour for light backgrounds */
    static final int TEXT_DARK = 0x2b385d;

    /** light label colour for dark backgrounds */
    static final int TEXT_LIGHT = 0xe8eeff;

    /** green for gains */
    static final int COLOR_GOOD = 0x2e7d32;

    /** red for losses and locks */
    static final int COLOR_BAD = 0xb02020;

    /** amber for warnings */
    static final int COLOR_WARN = 0xb5620e;

    /** title plaque: fixed caps around a tiled middle band */
    private static final int PLAQUE_U = 76;
    private static final int PLAQUE_V = 10;
    private static final int PLAQUE_CAP = 12;
    private static final int PLAQUE_H = 16;

    private Widgets() {}

    /** binds the atlas and resets the colour */
    static void bind() {
        // GL colour is global state, so a tint left by an earlier draw would otherwise carry into
        // the next blit.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }

    /** one alpha-blended blit from the atlas */
    static void sprite(int x, int y, int u, int v, int w, int h) {
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
        // UVs are pixel coordinates in a 256x256 atlas.
        Gui.func_146110_a(x, y, u, v, w, h, 256F, 256F);
        // Blending is turned off again so drawing that follows this blit is not blended.
        GL11.glDisable(GL11.GL_BLEND);
    }

    /** paints a three-slice band: 4px ends, tiled middle */
    static void threeSlice(int x, int y, int w, int h, int u, int v) {
        sprite(x, y, u, v, 4, h);
        // The middle is tiled in 4px strips from atlas column u+4, and the last strip is cut to
        // fit. For w=14: left end 0..4, strips at 4 (4 wide) and 8 (2 wide), right end at 10.
        // Below w=8 the two ends overlap.
        for (int px = x + 4; px < x + w - 4; px += 4) {
            sprite(px, y, u + 4, v, Math.min(4, x + w - 4 - px), h);
        }
        sprite(x + w - 4, y, u + 8, v, 4, h);
    }

    /** paints the title plaque centred in the given span and returns where its text starts */
    static int plaque(FontRenderer font, String title, int left, int width) {
        // The width is the text plus two 12px caps plus 4px of padding; a 40px title gives w=68.
        int w = font.func_78256_a(title) + 24 + 4;
        // If the plaque is wider than the span, x lands left of `left`.
        int x = left + (width - w) / 2;

        bind();
        sprite(x, 0, PLAQUE_U, PLAQUE_V, PLAQUE_CAP, PLAQUE_H);
        for (int px = x + PLAQUE_CAP; px < x + w - PLAQUE_CAP; px += 4) {
            // The middle strips come from u=90 and the right cap from u=96, with the last strip
            // clipped like in threeSlice.
            sprite(px, 0, 90, PLAQUE_V,
                    Math.min(4, x + w - PLAQUE_CAP - px), PLAQUE_H);
        }
        sprite(x + w - PLAQUE_CAP, 0, 96, PLAQUE_V,
                PLAQUE_CAP, PLAQUE_H);

        // The text starts after the cap plus half the padding, so it sits centred with 2px on each
        // side.
        return x + PLAQUE_CAP + 2;
    }

    /** the button press sound */
    static void click() {
        // Plays the standard button sound at pitch 1.
        Minecraft.func_71410_x().func_147118_V().func_147682_a(
                PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1F));
    }

    /** shared paint and hit logic; a subclass picks geometry, label and its face */
    abstract static class Control extends GuiButton {

        Control(int id, int x, int y, int w, int h) {
            // The caption starts empty; a subclass that shows text sets field_146126_j itself.
            super(id, x, y, w, h, "");
        }

        /** the hit box is the control box, whatever geometry the face draws */
        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            // An invisible control returns before updating the hover flag, so the flag keeps its
            // last value; isHovered() also checks visibility for that reason.
            if (!field_146125_m) return;
            // The box is half-open: the right and bottom edge pixels are not counted as hovered.
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i
                    && mouseX < field_146128_h + field_146120_f
                    && mouseY < field_146129_i + field_146121_g;

            // lighting and depth test stay off while the face paints
            Widgets.bind();
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            paint(mc);
            // Only depth test is restored; lighting stays disabled after this returns.
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }

        /** true while visible and under the mouse */
        boolean isHovered() {
            return field_146125_m && field_146123_n;
        }

        abstract void paint(Minecraft mc);
    }

    /** icon button; the glyphs sit on the atlas row under the button states */
    static final class IconButton extends Control {

        private final int icon;

        IconButton(int id, int x, int y, int icon) {
            super(id, x, y, ICON_BUTTON_SIZE, ICON_BUTTON_SIZE);
            this.icon = icon;
        }

        @Override
        void paint(Minecraft mc) {
            // states: plain, hover, pressed, disabled
            int state = !field_146124_l ? 3
                    : !field_146123_n ? 0 : Mouse.isButtonDown(0) ? 2 : 1;
            Widgets.sprite(field_146128_h, field_146129_i, state * ICON_BUTTON_SIZE, 50,
                    ICON_BUTTON_SIZE, ICON_BUTTON_SIZE);
            // A disabled glyph is drawn at 40% alpha over the disabled background.
            if (!field_146124_l) GL11.glColor4f(1F, 1F, 1F, 0.4F);
            Widgets.sprite(field_146128_h + ICON_MARGIN, field_146129_i + ICON_MARGIN,
                    icon * 10, 66, ICON_SIZE, ICON_SIZE);
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }

        boolean over() {
            return isHovered();
        }
    }

    /** on/off toggle; dimmed while disabled */
    static final class Switch extends Control {

        boolean on;

        Switch(int id, int x, int y) {
            super(id, x, y, 24, 12);
        }

        @Override
        void paint(Minecraft mc) {
            // The tint must be set before the blit; sprite() does not reset the colour.
            if (!field_146124_l) GL11.glColor4f(0.7F, 0.7F, 0.7F, 0.6F);
            // The on sprite is at u=26 and the off sprite at u=0, both on row 78.
            Widgets.sprite(field_146128_h, field_146129_i, on ? 26 : 0, 78, 24, 12);
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }

        boolean over() {
            return isHovered();
        }
    }

    /** label chip; hovering switches to the highlighted background */
    static final class Chip extends Control {

        Chip(int id, int x, int y, int w) {
            super(id, x, y, w, 14);
        }

        @Override
        void paint(Minecraft mc) {
            // The chip's three-slice band starts at u=52 and switches from row 78 to row 94 while
            // hovered.
            Widgets.threeSlice(field_146128_h, field_146129_i, field_146120_f, field_146121_g,
                    52, field_146123_n ? 94 : 78);

            int w = mc.field_71466_p.func_78256_a(field_146126_j);
            // The label is centred with integer division; a label wider than the chip starts left
            // of it.
            mc.field_71466_p.func_78276_b(field_146126_j, field_146128_h + (field_146120_f - w) / 2,
                    field_146129_i + 3, TEXT_LIGHT);

            // Font drawing changes the GL colour, so it is reset for whatever paints next.
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }

        boolean over() {
            return isHovered();
        }
    }

    /**
     * page tab; the selected tab uses its own background and dark text,
     * the others light text
     */
    static final class Tab extends Control {

        boolean selected;

        Tab(int id, int x, int y, int w, String caption) {
            super(id, x, y, w, 18);
            // Set after super(), which stores an empty caption.
            this.field_146126_j = caption;
        }

        @Override
        void paint(Minecraft mc) {
            // Selected tabs read their band from u=0, others from u=14, both on row 110.
            Widgets.threeSlice(field_146128_h, field_146129_i, field_146120_f, field_146121_g,
                    selected ? 0 : 14, 110);

            int w = mc.field_71466_p.func_78256_a(field_146126_j);
            mc.field_71466_p.func_78276_b(field_146126_j, field_146128_h + (field_146120_f - w) / 2,
                    field_146129_i + 6,
                    selected ? TEXT_DARK : TEXT_LIGHT);
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }
    }

    /** side tile; mode picks the sprite, hovering adds an overlay */
    static final class SideTile extends Control {

        int mode;

        SideTile(int id, int x, int y) {
            super(id, x, y, 18, 18);
        }

        @Override
        void paint(Minecraft mc) {
            // The mode picks a 20px column on row 130; mode 4 would land on the hover overlay at
            // u=80.
            Widgets.sprite(field_146128_h, field_146129_i, mode * 20, 130, 18, 18);
            if (field_146123_n) Widgets.sprite(field_146128_h, field_146129_i, 80, 130, 18, 18);
        }

        boolean over() {
            return isHovered();
        }
    }
}
