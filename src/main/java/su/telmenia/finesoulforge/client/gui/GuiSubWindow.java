package su.telmenia.finesoulforge.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.NetworkHandler;

/**
 * A child window over a machine GUI, sharing its container: the slots are
 * parked off-screen while it is open and put back when returning to the parent.
 */
abstract class GuiSubWindow extends GuiContainer {

    private static final int FAR_AWAY = -10000;

    protected final GuiContainer parent;
    /**
     * Only Y is saved, since moving Y off-screen is enough to hide a slot.
     */
    private final int[] slotY;
    private boolean returning;

    GuiSubWindow(Container container, GuiContainer parent, int width, int height) {
        super(container);
        this.parent = parent;
        this.field_146999_f = width;
        this.field_147000_g = height;

        // The snapshot is taken before func_73866_w_ parks the slots, so it holds the parent's
        // layout.
        slotY = new int[container.field_75151_b.size()];
        for (int i = 0; i < slotY.length; i++) {
            slotY[i] = ((Slot) container.field_75151_b.get(i)).field_75221_f;
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Parked slots are out of reach of both drawing and position-based hit tests.
        for (Object slot : field_147002_h.field_75151_b) {
            ((Slot) slot).field_75221_f = FAR_AWAY;   // the child draws none of them
        }
    }

    protected void back() {
        // This is set before switching screens, because the switch calls func_146281_b on this
        // window.
        returning = true;
        // Positions are restored before the parent is shown.
        for (int i = 0; i < slotY.length; i++) {
            ((Slot) field_147002_h.field_75151_b.get(i)).field_75221_f = slotY[i];
        }
        field_146297_k.func_147108_a(parent);
    }

    /** Going back to the parent must not close the container. */
    @Override
    public void func_146281_b() {
        if (!returning) {
            super.func_146281_b();
        }
    }

    @Override
    protected void func_73869_a(char character, int key) {
        // Escape returns to the parent instead of closing. The inventory key does nothing here.
        if (key == 1) {   // Escape
            back();
        }
        // Other keys are ignored.
    }

    protected void send(int action, int value) {
        NetworkHandler.channel.sendToServer(
                new MessageMachineAction(field_147002_h.field_75152_c, action, value));
    }

    protected boolean isOver(int mouseX, int mouseY, int x, int y, int w, int h) {
        int lx = mouseX - field_147003_i, ly = mouseY - field_147009_r;
        return lx >= x && lx < x + w && ly >= y && ly < y + h;
    }
}
