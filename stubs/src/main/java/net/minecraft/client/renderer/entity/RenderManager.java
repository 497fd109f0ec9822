// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.entity.RenderManager: the camera angles and the entity renderer map (empty unless a caller fills it).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class RenderManager {

    public static RenderManager field_78727_a = new RenderManager();

    /** Entity class to its renderer. */
    public Map<Class<? extends Entity>, Render> field_78729_o =
            new HashMap<Class<? extends Entity>, Render>();

    /** The viewer's yaw and pitch. */
    public float field_78735_i;
    public float field_78732_j;

    /** The renderer for the entity's class or its nearest superclass that has one, or null. */
    public Render func_78713_a(Entity entity) {
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Render render = field_78729_o.get(c);
            if (render != null) {
                return render;
            }
        }
        return null;
    }
}
