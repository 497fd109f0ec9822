// Stand-in for Minecraft 1.7.10's net.minecraft.inventory.ICrafting: a listener of an open container.
package net.minecraft.inventory;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface ICrafting {

    void func_71110_a(Container container, List<ItemStack> contents);

    void func_71111_a(Container container, int slot, ItemStack stack);

    void func_71112_a(Container container, int id, int value);
}
