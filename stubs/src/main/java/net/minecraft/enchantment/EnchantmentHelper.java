// Stand-in for Minecraft 1.7.10's net.minecraft.enchantment.EnchantmentHelper.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {

    public static int func_77506_a(int id, ItemStack stack) {
        NBTTagList list = stack == null ? null : stack.func_77986_q();
        for (int i = 0; list != null && i < list.func_74745_c(); i++) {
            if (list.func_150305_b(i).func_74765_d("id") == id) return list.func_150305_b(i).func_74765_d("lvl");
        }
        return 0;
    }

    public static int func_77519_f(EntityLivingBase entity) {
        return func_77506_a(Enchantment.field_77335_o.field_77352_x, entity.func_70694_bm());
    }

    public static int func_90036_a(EntityLivingBase entity) {
        return func_77506_a(Enchantment.field_77334_n.field_77352_x, entity.func_70694_bm());
    }
}
