// Stand-in for Minecraft 1.7.10's net.minecraft.item.crafting.ShapedRecipes: a grid of ingredients.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

/**
 * Unlike vanilla, this stub cannot match a crafting grid; it only holds pattern and output.
 */
public class ShapedRecipes implements IRecipe {

    public final int field_77576_b;
    public final int field_77577_c;
    public final ItemStack[] field_77574_d;
    private final ItemStack field_77575_e;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
        field_77576_b = width;
        field_77577_c = height;
        field_77574_d = items;
        field_77575_e = output;
    }

    @Override
    public int func_77570_a() {
        return field_77576_b * field_77577_c;
    }

    @Override
    public ItemStack func_77571_b() {
        return field_77575_e;
    }
}
