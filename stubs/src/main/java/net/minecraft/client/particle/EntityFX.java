// Stand-in for Minecraft 1.7.10's net.minecraft.client.particle.EntityFX: a particle with colour, alpha, scale and a life span.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Unlike Minecraft, ticking applies no particle gravity, block collision or ground friction;
 * motion is simply added to the position and damped by 0.98.
 */
public class EntityFX extends Entity {

    private static final Random RANDOM = new Random();

    protected int field_70546_d;
    protected int field_70547_e;
    protected float field_70544_f;
    protected float field_70552_h;
    protected float field_70553_i;
    protected float field_70551_j;
    protected float field_82339_as = 1.0F;

    protected EntityFX(World world, double x, double y, double z) {
        super(world);
        func_70107_b(x, y, z);
        field_70169_q = field_70142_S = x;
        field_70167_r = field_70137_T = y;
        field_70166_s = field_70136_U = z;
        field_70552_h = field_70553_i = field_70551_j = 1.0F;
        field_70544_f = (RANDOM.nextFloat() * 0.5F + 0.5F) * 2.0F;
        field_70547_e = (int) (4.0F / (RANDOM.nextFloat() * 0.9F + 0.1F));
        field_70546_d = 0;
    }

    /** One tick: ages the particle (it dies at its maximum age) and moves it by its motion. */
    @Override
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        if (field_70546_d++ >= field_70547_e) {
            func_70106_y();
        }
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        field_70159_w *= 0.98D;
        field_70181_x *= 0.98D;
        field_70179_y *= 0.98D;
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {}

    @Override
    protected void func_70014_b(NBTTagCompound tag) {}
}
