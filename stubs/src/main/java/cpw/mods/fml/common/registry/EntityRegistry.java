// Stand-in for FML's cpw.mods.fml.common.registry.EntityRegistry.
package cpw.mods.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

public class EntityRegistry {

    public static void registerGlobalEntityID(Class<? extends Entity> entityClass, String entityName, int id) {
        // FML first skips an entity class that is already registered; this stub doesn't.
        EntityList.func_75618_a(entityClass, entityName, id);
    }
}
