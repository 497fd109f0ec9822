// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.EntityPlayer, with FML's openGui.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {

    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int field_71068_ca;
    public int field_71067_cb;
    public float field_71106_cc;
    private final GameProfile field_146106_i;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        field_146106_i = profile;
        field_96093_i = profile.getId();
        // The player's own container has just 36 inventory slots, unlike Minecraft's, which adds
        // crafting and armor slots.
        field_71069_bz = new Container() {
            {
                for (int i = 0; i < 36; i++) func_75146_a(new Slot(field_71071_by, i, 0, 0));
            }

            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return true;
            }
        };
        field_71070_bA = field_71069_bz;
    }

    @Override
    public String func_70005_c_() {
        return field_146106_i.getName();
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    public ItemStack func_71045_bC() {
        return field_71071_by.func_70448_g();
    }

    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, id, world, x, y, z);
    }

    public void func_71053_j() {
        field_71070_bA = field_71069_bz;
    }

    /**
     * The random flag is ignored and no motion or pickup delay is set, unlike Minecraft, which
     * throws the item with motion and a pickup delay.
     */
    public EntityItem func_71019_a(ItemStack stack, boolean random) {
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + 1.3, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** Hits with the held item: its damage, fire aspect setting the target alight before the blow. */
    public void func_71059_n(Entity target) {
        ItemStack held = func_70694_bm();
        // Damage is only 1 plus a sword's bonus; Minecraft also adds enchantment damage, critical
        // hits and knockback.
        float damage = 1.0F + (held != null && held.func_77973_b() instanceof ItemSword
            ? ((ItemSword) held.func_77973_b()).func_150931_i() : 0F);
        int fire = EnchantmentHelper.func_90036_a(this);
        if (fire > 0) target.func_70015_d(1);
        if (target.func_70097_a(DamageSource.func_76365_a(this), damage) && fire > 0) {
            target.func_70015_d(fire * 4);
        }
    }

    /** Points fill the bar of the current level and carry over into the next ones. */
    public void func_71023_q(int points) {
        field_71067_cb += points;
        field_71106_cc += (float) points / func_71050_bK();
        while (field_71106_cc >= 1.0F) {
            field_71106_cc = (field_71106_cc - 1.0F) * func_71050_bK();
            field_71068_ca++;
            field_71106_cc /= func_71050_bK();
        }
    }

    public int func_71050_bK() {
        return field_71068_ca >= 30 ? 62 + (field_71068_ca - 30) * 7
            : field_71068_ca >= 15 ? 17 + (field_71068_ca - 15) * 3 : 17;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Only XpTotal is saved; Minecraft also saves XpLevel, XpP and the inventory.
        tag.func_74768_a("XpTotal", field_71067_cb);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        field_71067_cb = tag.func_74762_e("XpTotal");
    }
}
