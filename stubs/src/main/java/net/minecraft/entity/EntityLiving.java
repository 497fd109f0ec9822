// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityLiving: a mob with equipment and an experience value.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {

    protected int field_70728_aV;
    private final ItemStack[] field_82182_bS = new ItemStack[5];

    public EntityLiving(World world) {
        super(world);
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_82182_bS[0];
    }

    public void func_70062_b(int slot, ItemStack stack) {
        field_82182_bS[slot] = stack;
    }

    @Override
    protected int func_70693_a(EntityPlayer player) {
        return field_70728_aV;
    }
}
