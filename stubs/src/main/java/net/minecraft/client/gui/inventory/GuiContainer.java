// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.inventory.GuiContainer: a screen over a container's slots.
package net.minecraft.client.gui.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public abstract class GuiContainer extends GuiScreen {

    public Container field_147002_h;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;
    /** The slot under the mouse when the screen was last drawn. */
    private Slot field_147006_u;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    /** Centres the window and makes its container the player's open one. */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (field_146297_k.field_71439_g != null) {
            field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        }
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    /** Background, buttons, foreground, then the tooltip of the stack under the mouse. */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        field_147006_u = slotAt(mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
        EntityPlayer player = field_146297_k.field_71439_g;
        if (player.field_71071_by.func_70445_o() == null && field_147006_u != null
                && field_147006_u.func_75216_d()) {
            ItemStack stack = field_147006_u.func_75211_c();
            List tooltip = stack.func_82840_a(player, false);
            drawHoveringText(tooltip, mouseX, mouseY, field_146289_q);
        }
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {}

    /**
     * A click on a button presses it; otherwise a left or right click on a slot clicks the slot
     * (shift-click with shift held), and a click outside the window drops the held stack.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        boolean onButton = button == 0 && buttonAt(mouseX, mouseY);
        super.func_73864_a(mouseX, mouseY, button);
        if (onButton || (button != 0 && button != 1)) {
            return;
        }
        Slot slot = slotAt(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r
                || mouseX >= field_147003_i + field_146999_f
                || mouseY >= field_147009_r + field_147000_g;
        if (slot != null) {
            windowClick(slot.field_75222_d, button, func_146272_n() ? 1 : 0);
        } else if (outside) {
            windowClick(-999, button, 0);
        }
    }

    /** Escape closes the window; a number key 1-9 swaps the slot under the mouse with that hotbar slot. */
    @Override
    protected void func_73869_a(char character, int key) {
        if (key == 1) {
            field_146297_k.field_71439_g.func_71053_j();
            return;
        }
        if (key >= 2 && key <= 10 && field_147006_u != null
                && field_146297_k.field_71439_g.field_71071_by.func_70445_o() == null) {
            windowClick(field_147006_u.field_75222_d, key - 2, 2);
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }

    private void windowClick(int slotId, int button, int mode) {
        field_146297_k.field_71442_b.func_78753_a(field_147002_h.field_75152_c, slotId, button,
                mode, field_146297_k.field_71439_g);
    }

    private boolean buttonAt(int mouseX, int mouseY) {
        for (Object button : field_146292_n) {
            if (((GuiButton) button).func_146116_c(field_146297_k, mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    /** The slot whose 16x16 square (and its 1 px frame) holds the point. */
    private Slot slotAt(int mouseX, int mouseY) {
        int x = mouseX - field_147003_i;
        int y = mouseY - field_147009_r;
        for (Object o : field_147002_h.field_75151_b) {
            Slot slot = (Slot) o;
            if (x >= slot.field_75223_e - 1 && x < slot.field_75223_e + 16 + 1
                    && y >= slot.field_75221_f - 1 && y < slot.field_75221_f + 16 + 1) {
                return slot;
            }
        }
        return null;
    }
}
