// Stand-in for Minecraft 1.7.10's net.minecraft.item.crafting.CraftingManager: the recipe list.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class CraftingManager {

    private static final CraftingManager INSTANCE = new CraftingManager();

    private final List<IRecipe> recipes = new ArrayList<IRecipe>();

    public static CraftingManager func_77594_a() {
        return INSTANCE;
    }

    public List<IRecipe> func_77592_b() {
        return recipes;
    }

    /** Pattern rows first, then pairs of a key character and an Item, Block or ItemStack. */
    public ShapedRecipes func_92103_a(ItemStack output, Object... spec) {
        List<String> rows = new ArrayList<String>();
        int i = 0;
        while (i < spec.length && spec[i] instanceof String) rows.add((String) spec[i++]);
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (; i + 1 < spec.length; i += 2) {
            Object value = spec[i + 1];
            // A Block ingredient gets damage 0 here; vanilla gives it the wildcard damage 32767.
            ItemStack stack = value instanceof ItemStack ? ((ItemStack) value).func_77946_l()
                : value instanceof Item ? new ItemStack((Item) value)
                : value instanceof Block ? new ItemStack((Block) value) : null;
            if (stack == null || stack.func_77973_b() == null) {
                throw new IllegalArgumentException("Invalid ingredient for '" + spec[i] + "' in recipe for " + output);
            }
            keys.put((Character) spec[i], stack);
        }
        int width = rows.isEmpty() ? 0 : rows.get(0).length();
        ItemStack[] grid = new ItemStack[width * rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < width; c++) {
                char ch = rows.get(r).charAt(c);
                // This stub throws for a pattern character with no ingredient, where vanilla
                // leaves that slot empty.
                if (ch != ' ' && !keys.containsKey(ch)) {
                    throw new IllegalArgumentException("No ingredient for '" + ch + "' in recipe for " + output);
                }
                grid[r * width + c] = ch == ' ' ? null : keys.get(ch).func_77946_l();
            }
        }
        ShapedRecipes recipe = new ShapedRecipes(width, rows.size(), grid, output);
        recipes.add(recipe);
        return recipe;
    }
}
