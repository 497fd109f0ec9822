// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.ScaledResolution: always GUI scale 1.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Unlike Minecraft, ignores the GUI scale setting.
 */
public class ScaledResolution {

    private final int width;
    private final int height;

    public ScaledResolution(Minecraft mc, int displayWidth, int displayHeight) {
        this.width = displayWidth;
        this.height = displayHeight;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
