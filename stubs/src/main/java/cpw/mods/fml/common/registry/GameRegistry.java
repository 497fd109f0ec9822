// Stand-in for FML's cpw.mods.fml.common.registry.GameRegistry: items, blocks, tile entities and recipes of the loading mod.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {

    public enum Type {
        BLOCK, ITEM
    }

    private static String name(String name) {
        return Loader.activeModId() + ":" + name;
    }

    public static Item registerItem(Item item, String name) {
        Item.field_150901_e.add(name(name), item);
        return item;
    }

    /** The block and its item form, made from the given ItemBlock class, under one name. */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        try {
            // A null itemClass throws NullPointerException here, unlike FML, which then registers
            // the block alone without an item form.
            ItemBlock item = itemClass.getConstructor(Block.class).newInstance(block);
            Block.field_149771_c.add(name(name), block);
            Item.field_150901_e.add(name(name), item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make the item form of " + name, e);
        }
        return block;
    }

    public static void registerTileEntityWithAlternatives(Class<? extends TileEntity> type, String id, String... alternatives) {
        TileEntity.func_145826_a(type, id);
        for (String alternative : alternatives) TileEntity.addAlternative(type, alternative);
    }

    public static IRecipe addShapedRecipe(ItemStack output, Object... params) {
        return CraftingManager.func_77594_a().func_92103_a(output, params);
    }

    public static void addRecipe(ItemStack output, Object... params) {
        addShapedRecipe(output, params);
    }

    public static Item findItem(String modId, String name) {
        return Item.field_150901_e.func_82594_a(modId + ":" + name);
    }

    public static Block findBlock(String modId, String name) {
        return Block.field_149771_c.func_82594_a(modId + ":" + name);
    }
}
