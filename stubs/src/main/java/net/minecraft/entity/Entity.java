// Stand-in for Minecraft 1.7.10's net.minecraft.entity.Entity, with Forge's captured drops.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public abstract class Entity {

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public boolean field_70128_L;
    public int field_70173_aa;
    private int fire;
    protected UUID field_96093_i = UUID.randomUUID();

    /** Forge: drops are gathered here instead of spawned while this is set. */
    public boolean captureDrops;
    public ArrayList<EntityItem> capturedDrops = new ArrayList<EntityItem>();

    public Entity(World world) {
        field_70170_p = world;
    }

    public void func_70029_a(World world) {
        field_70170_p = world;
    }

    /**
     * This stub only sets the coordinates, while the game also moves the bounding box around them.
     */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = field_70142_S = x;
        field_70167_r = field_70137_T = y;
        field_70166_s = field_70136_U = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * This stub always returns false, while the game reads the sneaking flag from the entity's
     * data watcher.
     */
    public boolean func_70093_af() {
        return false;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /**
     * This stub skips the fire protection reduction that the game applies before keeping the
     * longer burn.
     */
    public void func_70015_d(int seconds) {
        fire = Math.max(fire, seconds * 20);
    }

    public boolean func_70027_ad() {
        return fire > 0;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** One tick: remembers the last position and burns down fire. */
    public void func_70071_h_() {
        field_70142_S = field_70169_q = field_70165_t;
        field_70137_T = field_70167_r = field_70163_u;
        field_70136_U = field_70166_s = field_70161_v;
        // Fire only counts down here, while the game also deals 1 damage every 20 ticks of
        // burning.
        if (fire > 0) fire--;
        field_70173_aa++;
    }

    public String func_70005_c_() {
        String id = EntityList.func_75621_b(this);
        return StatCollector.func_74838_a("entity." + (id == null ? "generic" : id) + ".name");
    }

    public EntityItem func_145779_a(Item item, int count) {
        return func_70099_a(new ItemStack(item, count, 0), 0.0F);
    }

    public EntityItem func_70099_a(ItemStack stack, float height) {
        if (stack.field_77994_a == 0 || stack.func_77973_b() == null) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + height, field_70161_v, stack);
        item.field_145804_b = 10;
        if (captureDrops) {
            capturedDrops.add(item);
        } else {
            field_70170_p.func_72838_d(item);
        }
        return item;
    }

    /** Writes the position and the entity's own data. */
    public void func_70109_d(NBTTagCompound tag) {
        NBTTagList pos = new NBTTagList();
        pos.func_74742_a(new NBTBase.NBTPrimitive((byte) 6, field_70165_t));
        pos.func_74742_a(new NBTBase.NBTPrimitive((byte) 6, field_70163_u));
        pos.func_74742_a(new NBTBase.NBTPrimitive((byte) 6, field_70161_v));
        tag.func_74782_a("Pos", pos);
        // This stub stores only the yaw as one float, while the game writes Rotation as a list of
        // yaw and pitch.
        tag.func_74776_a("Rotation", field_70177_z);
        tag.func_74777_a("Fire", (short) fire);
        tag.func_74772_a("UUIDMost", field_96093_i.getMostSignificantBits());
        tag.func_74772_a("UUIDLeast", field_96093_i.getLeastSignificantBits());
        func_70014_b(tag);
    }

    /** Writes the entity with its string id; false for entities without one. */
    public boolean func_70039_c(NBTTagCompound tag) {
        String id = EntityList.func_75621_b(this);
        if (field_70128_L || id == null) return false;
        tag.func_74778_a("id", id);
        func_70109_d(tag);
        return true;
    }

    public void func_70020_e(NBTTagCompound tag) {
        NBTTagList pos = tag.func_150295_c("Pos", 6);
        if (pos.func_74745_c() == 3) {
            func_70012_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2), tag.func_74760_g("Rotation"), 0);
        }
        fire = tag.func_74765_d("Fire");
        if (tag.func_74764_b("UUIDMost")) {
            field_96093_i = new UUID(tag.func_74763_f("UUIDMost"), tag.func_74763_f("UUIDLeast"));
        }
        func_70037_a(tag);
    }

    protected abstract void func_70014_b(NBTTagCompound tag);

    protected abstract void func_70037_a(NBTTagCompound tag);
}
