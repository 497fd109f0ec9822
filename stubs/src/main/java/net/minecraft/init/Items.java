// Stand-in for Minecraft 1.7.10's net.minecraft.init.Items: the vanilla items the mod and its tests use.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemSword;

public class Items {

    public static final Item field_151042_j = add("iron_ingot", new Item());
    public static final Item field_151043_k = add("gold_ingot", new Item());
    public static final Item field_151045_i = add("diamond", new Item());
    public static final Item field_151048_u = add("diamond_sword", new ItemSword(7.0F));
    public static final Item field_151061_bv = add("ender_eye", new Item());
    public static final Item field_151072_bj = add("blaze_rod", new Item());
    public static final Item field_151073_bk = add("ghast_tear", new Item());
    public static final Item field_151075_bm = add("nether_wart", new Item());
    /**
     * The dye is a plain Item with subtypes here, not Minecraft's ItemDye, so it has no color
     * names or bone meal use.
     */
    public static final Item field_151100_aR = add("dye", new Item().func_77627_a(true));
    public static final Item field_151114_aO = add("glowstone_dust", new Item());
    public static final Item field_151137_ax = add("redstone", new Item());
    public static final Item field_151156_bN = add("nether_star", new Item());
    public static final Item field_151166_bC = add("emerald", new Item());
    public static final Item field_151078_bh = add("rotten_flesh", new Item());
    public static final Item field_151134_bR = add("enchanted_book", new ItemEnchantedBook());

    static {
        // Loads the vanilla blocks too, so their item forms are registered alongside.
        Object air = Blocks.field_150350_a;
    }

    static <T extends Item> T add(String name, T item) {
        item.func_77655_b(name);
        Item.field_150901_e.add("minecraft:" + name, item);
        return item;
    }
}
