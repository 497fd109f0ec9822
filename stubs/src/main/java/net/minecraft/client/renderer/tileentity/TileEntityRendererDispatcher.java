// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher: the class to renderer map.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;

public class TileEntityRendererDispatcher {

    public static TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();

    public Map<Class<?>, TileEntitySpecialRenderer> field_147559_m =
            new HashMap<Class<?>, TileEntitySpecialRenderer>();

    /** The renderer bound to the class or to its nearest superclass that has one, or null. */
    public TileEntitySpecialRenderer func_147546_a(Class<?> tileClass) {
        for (Class<?> c = tileClass; c != null && c != Object.class; c = c.getSuperclass()) {
            TileEntitySpecialRenderer renderer = field_147559_m.get(c);
            if (renderer != null) {
                return renderer;
            }
            if (c == TileEntity.class) {
                break;
            }
        }
        return null;
    }
}
