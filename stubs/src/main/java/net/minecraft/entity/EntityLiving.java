// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityLiving: a mob with an experience value; it holds nothing.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {

    protected int field_70728_aV;

    public EntityLiving(World world) {
        super(world);
    }

    @Override
    public ItemStack func_70694_bm() {
        return null;
    }

    @Override
    protected int func_70693_a(EntityPlayer player) {
        return field_70728_aV;
    }
}
