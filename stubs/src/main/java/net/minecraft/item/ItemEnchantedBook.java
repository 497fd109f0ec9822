// Stand-in for Minecraft 1.7.10's net.minecraft.item.ItemEnchantedBook: keeps enchantments under StoredEnchantments.
package net.minecraft.item;

public class ItemEnchantedBook extends Item {

    public ItemEnchantedBook() {
        func_77625_d(1);
    }
}
