// Stand-in for Minecraft 1.7.10's net.minecraft.tileentity.TileEntity, with Forge's additions.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

public class TileEntity {

    private static final Map<String, Class<? extends TileEntity>> BY_NAME = new HashMap<String, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, String> NAMES = new HashMap<Class<? extends TileEntity>, String>();

    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;
    public int field_145847_g = -1;
    public Block field_145854_h;

    public static void func_145826_a(Class<? extends TileEntity> type, String name) {
        if (BY_NAME.containsKey(name)) throw new IllegalArgumentException("Duplicate id: " + name);
        BY_NAME.put(name, type);
        NAMES.put(type, name);
    }

    /** Another saved id that loads as the class; the stand-in's hook for FML's alternatives. */
    public static void addAlternative(Class<? extends TileEntity> type, String name) {
        BY_NAME.put(name, type);
    }

    public static Map<String, Class<? extends TileEntity>> mappings() {
        return BY_NAME;
    }

    public static void clearMappings() {
        BY_NAME.clear();
        NAMES.clear();
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag) {
        String name = NAMES.get(getClass());
        if (name == null) throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        tag.func_74778_a("id", name);
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public void func_145845_h() {
    }

    /** Forge: whether the world ticks this tile. */
    public boolean canUpdate() {
        return true;
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        field_145850_b = world;
    }

    public int func_145832_p() {
        if (field_145847_g == -1) field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        return field_145847_g;
    }

    public Block func_145838_q() {
        if (field_145854_h == null) field_145854_h = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
        return field_145854_h;
    }

    public void func_70296_d() {
        if (field_145850_b == null) return;
        // Unlike vanilla, nothing marks the chunk modified; only the metadata is re-read and the
        // neighbours told.
        field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        if (func_145838_q() != Blocks.field_150350_a) {
            field_145850_b.func_147453_f(field_145851_c, field_145848_d, field_145849_e, func_145838_q());
        }
    }

    public boolean func_145837_r() {
        return field_145846_f;
    }

    public void func_145843_s() {
        field_145846_f = true;
    }

    public void func_145829_t() {
        field_145846_f = false;
    }

    public void func_145836_u() {
        field_145854_h = null;
        field_145847_g = -1;
    }

    public Packet func_145844_m() {
        return null;
    }

    /** Forge: the client receives the tile's description packet. */
    public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
    }

    /** Forge: the tile's chunk unloads. */
    public void onChunkUnload() {
    }
}
