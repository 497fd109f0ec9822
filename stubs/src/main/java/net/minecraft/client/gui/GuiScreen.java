// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiScreen (with Forge's drawHoveringText).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;

import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {

    /** Harness: whether a shift key is held (there is no keyboard). */
    public static boolean shiftDown;

    protected static RenderItem field_146296_j = new RenderItem();

    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    /** Opens the screen in a window of that size: clears the buttons and builds the screen. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_146292_n) {
            ((GuiButton) button).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    /** A left click presses the first button under the mouse. */
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if (button != 0) {
            return;
        }
        for (Object o : new ArrayList<Object>(field_146292_n)) {
            GuiButton b = (GuiButton) o;
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                b.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(b);
                return;
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int button) {}

    protected void func_146273_a(int mouseX, int mouseY, int button, long timeSinceClick) {}

    protected void func_146284_a(GuiButton button) {}

    /** Escape closes the screen. */
    protected void func_73869_a(char character, int key) {
        if (key == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    /** Mouse events arrive as clicks and releases; subclasses read the wheel here. */
    public void func_146274_d() {}

    public void func_146281_b() {}

    public static boolean func_146272_n() {
        return shiftDown;
    }

    /** Forge: a tooltip, one line under the other, beside the mouse. */
    protected void drawHoveringText(List textLines, int x, int y, FontRenderer font) {
        if (textLines.isEmpty()) {
            return;
        }
        int left = x + 12;
        int top = y - 12;
        for (int i = 0; i < textLines.size(); i++) {
            font.func_78261_a((String) textLines.get(i), left, top, -1);
            top += i == 0 ? 12 : 10;
        }
    }

    /** Harness: a mouse button pressed and released at one point. */
    public void click(int mouseX, int mouseY, int button) {
        press(mouseX, mouseY, button);
        release(mouseX, mouseY, button);
    }

    /** Harness: a mouse button goes down. */
    public void press(int mouseX, int mouseY, int button) {
        Mouse.setButtonDown(button, true);
        func_73864_a(mouseX, mouseY, button);
    }

    /** Harness: the mouse moves with a button held. */
    public void drag(int mouseX, int mouseY, int button, long timeSinceClick) {
        func_146273_a(mouseX, mouseY, button, timeSinceClick);
    }

    /** Harness: a mouse button comes up. */
    public void release(int mouseX, int mouseY, int button) {
        Mouse.setButtonDown(button, false);
        func_146286_b(mouseX, mouseY, button);
    }

    /** Harness: one wheel event (positive away from the user). */
    public void scroll(int dWheel) {
        Mouse.setEventDWheel(dWheel);
        try {
            func_146274_d();
        } finally {
            Mouse.setEventDWheel(0);
        }
    }

    /** Harness: a key typed. */
    public void type(char character, int key) {
        func_73869_a(character, key);
    }

    /** Harness: one frame drawn with the mouse at that point. */
    public void draw(int mouseX, int mouseY) {
        func_73863_a(mouseX, mouseY, 0F);
    }
}
