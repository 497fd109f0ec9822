// Stand-in for FML's cpw.mods.fml.common.event.FMLMissingMappingsEvent: saved ids no mod registered.
package cpw.mods.fml.common.event;

import java.util.List;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class FMLMissingMappingsEvent {

    public enum Action {
        DEFAULT, IGNORE, REMAP
    }

    public static class MissingMapping {
        public final GameRegistry.Type type;
        public final String name;
        private Action action = Action.DEFAULT;
        private Object target;

        /**
         * No numeric id is kept; FML's mapping also carries the id saved in the world.
         */
        public MissingMapping(GameRegistry.Type type, String name) {
            this.type = type;
            this.name = name;
        }

        public void ignore() {
            action = Action.IGNORE;
        }

        public void remap(Block block) {
            if (type != GameRegistry.Type.BLOCK) throw new IllegalArgumentException("Can't remap an item to a block");
            action = Action.REMAP;
            target = block;
        }

        public void remap(Item item) {
            if (type != GameRegistry.Type.ITEM) throw new IllegalArgumentException("Can't remap a block to an item");
            action = Action.REMAP;
            target = item;
        }

        public Action getAction() {
            return action;
        }

        public Object getTarget() {
            return target;
        }
    }

    private final List<MissingMapping> missing;

    public FMLMissingMappingsEvent(List<MissingMapping> missing) {
        this.missing = missing;
    }

    public List<MissingMapping> getAll() {
        return missing;
    }
}
