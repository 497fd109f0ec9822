// Stand-in for Minecraft 1.7.10's net.minecraft.enchantment.Enchantment: the enchantments the mod and its tests use.
package net.minecraft.enchantment;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

public class Enchantment {

    public static final Enchantment[] field_77331_b = new Enchantment[256];

    public static final Enchantment field_77338_j = new Enchantment(16, true);
    public static final Enchantment field_77334_n = new Enchantment(20, true);
    public static final Enchantment field_77335_o = new Enchantment(21, true);
    public static final Enchantment field_77349_p = new Enchantment(32, false);

    public final int field_77352_x;
    private final boolean weapon;

    protected Enchantment(int id, boolean weapon) {
        field_77352_x = id;
        this.weapon = weapon;
        field_77331_b[id] = this;
    }

    /** Weapon enchantments go on swords, the others on anything that is not a sword. */
    public boolean func_92089_a(ItemStack stack) {
        Item item = stack.func_77973_b();
        return weapon == (item instanceof ItemSword);
    }
}
