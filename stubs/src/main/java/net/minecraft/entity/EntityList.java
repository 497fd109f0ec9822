// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityList: entity classes by string id.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityList {

    public static final Map<String, Class<? extends Entity>> field_75625_b = new HashMap<String, Class<? extends Entity>>();
    public static final Map<Class<? extends Entity>, String> field_75626_c = new HashMap<Class<? extends Entity>, String>();

    /**
     * This stub ignores the numeric id, which the game also checks for duplicates and maps.
     */
    public static void func_75618_a(Class<? extends Entity> type, String name, int id) {
        if (field_75625_b.containsKey(name)) throw new IllegalArgumentException("ID is already registered: " + name);
        field_75625_b.put(name, type);
        field_75626_c.put(type, name);
    }

    public static Entity func_75620_a(String name, World world) {
        Class<? extends Entity> type = field_75625_b.get(name);
        if (type == null) return null;
        // Failures throw here, while the game prints them and returns null.
        try {
            return type.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the id is unknown. */
    public static Entity func_75615_a(NBTTagCompound tag, World world) {
        Entity entity = func_75620_a(tag.func_74779_i("id"), world);
        if (entity != null) entity.func_70020_e(tag);
        return entity;
    }

    public static String func_75621_b(Entity entity) {
        return field_75626_c.get(entity.getClass());
    }
}
