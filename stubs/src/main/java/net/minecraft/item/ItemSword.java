// Stand-in for Minecraft 1.7.10's net.minecraft.item.ItemSword: a weapon with its attack damage.
package net.minecraft.item;

public class ItemSword extends Item {

    private final float field_150934_a;

    public ItemSword(float damage) {
        field_150934_a = damage;
        func_77625_d(1);
    }

    public float func_150931_i() {
        return field_150934_a;
    }
}
