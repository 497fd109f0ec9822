// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityLivingBase: health, damage, death and drops.
package net.minecraft.entity;

import java.util.Random;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class EntityLivingBase extends Entity {

    protected Random field_70146_Z = new Random();
    protected int field_70718_bc;
    protected EntityPlayer field_70717_bb;
    private float health;

    public EntityLivingBase(World world) {
        super(world);
        health = func_110138_aP();
    }

    public float func_110143_aJ() {
        return health;
    }

    /** 20 unless the mob says otherwise. */
    public float func_110138_aP() {
        return 20.0F;
    }

    public void func_70606_j(float value) {
        health = Math.max(0, Math.min(value, func_110138_aP()));
    }

    public abstract ItemStack func_70694_bm();

    /** A hit from a player marks the mob as recently hit by that player; lethal damage kills. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70128_L || health <= 0) return false;
        if (source.func_76346_g() instanceof EntityPlayer) {
            field_70718_bc = 100;
            field_70717_bb = (EntityPlayer) source.func_76346_g();
        }
        // The full amount applies here, with no armour, hurt cooldown or Forge attack event as in
        // the game.
        func_70606_j(health - amount);
        if (health <= 0) func_70645_a(source);
        return true;
    }

    /** Drops as vanilla and Forge do: looting from the killer's held item, then LivingDropsEvent. */
    public void func_70645_a(DamageSource source) {
        Entity killer = source.func_76346_g();
        int looting = killer instanceof EntityPlayer ? EnchantmentHelper.func_77519_f((EntityLivingBase) killer) : 0;
        // Unlike the game, this stub posts no LivingDeathEvent and makes no doMobLoot check first.
        if (field_70170_p.field_72995_K) return;
        captureDrops = true;
        capturedDrops.clear();
        boolean hit = field_70718_bc > 0;
        // This stub rolls even without a recent hit and passes the roll to the event, where the
        // game leaves it 0.
        int rare = field_70146_Z.nextInt(200) - looting;
        func_70628_a(hit, looting);
        if (hit && rare < 5) func_70600_l(rare <= 0 ? 1 : 0);
        captureDrops = false;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, capturedDrops, looting, hit, rare))) {
            for (EntityItem item : capturedDrops) field_70170_p.func_72838_d(item);
        }
    }

    protected void func_70628_a(boolean recentlyHit, int looting) {
    }

    protected void func_70600_l(int chance) {
    }

    protected int func_70693_a(EntityPlayer player) {
        return 0;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70718_bc > 0) field_70718_bc--;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("HealF", health);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        if (tag.func_74764_b("HealF")) health = tag.func_74760_g("HealF");
    }
}
