// Stand-in for Minecraft 1.7.10's net.minecraft.world.World: blocks, metadata, tile entities and entities, all loaded.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class World implements IBlockAccess {

    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public Random field_73012_v = new Random();
    public final List<Entity> field_72996_f = new ArrayList<Entity>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<EntityPlayer>();
    public final List<TileEntity> field_147482_g = new ArrayList<TileEntity>();

    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metas = new HashMap<Long, Integer>();
    private final Map<Long, TileEntity> tiles = new HashMap<Long, TileEntity>();
    private long time;

    protected World(boolean remote, int dimension) {
        field_72995_K = remote;
        field_73011_w = new WorldProvider(dimension);
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        Integer meta = metas.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z) == Blocks.field_150350_a;
    }

    public boolean func_72899_e(int x, int y, int z) {
        // Checks only the height, where vanilla also needs the chunk loaded; every position here
        // counts as loaded.
        return y >= 0 && y < 256;
    }

    /** Flag 1 tells the neighbours, flag 2 sends the change to clients. */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (!func_72899_e(x, y, z)) return false;
        long k = key(x, y, z);
        Block old = func_147439_a(x, y, z);
        int oldMeta = func_72805_g(x, y, z);
        if (block == Blocks.field_150350_a) {
            blocks.remove(k);
            metas.remove(k);
        } else {
            blocks.put(k, block);
            metas.put(k, meta);
        }
        if (old != block) {
            if (!field_72995_K) {
                old.func_149749_a(this, x, y, z, old, oldMeta);
            } else if (old.hasTileEntity(oldMeta)) {
                func_147475_p(x, y, z);
            }
        }
        TileEntity tile = tiles.get(k);
        if (tile != null) tile.func_145836_u();
        // The new block is never told it was added, as vanilla does on the server.
        if (block.hasTileEntity(meta) && tile == null) {
            tile = block.createTileEntity(this, meta);
            if (tile != null) func_147455_a(x, y, z, tile);
        }
        if ((flags & 2) != 0) func_147471_g(x, y, z);
        if ((flags & 1) != 0) func_147444_c(x, y, z, block);
        // True even when that block and metadata were already there, where vanilla returns false.
        return true;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        if (func_147437_c(x, y, z)) return false;
        metas.put(key(x, y, z), meta);
        TileEntity tile = tiles.get(key(x, y, z));
        if (tile != null) tile.func_145836_u();
        if ((flags & 2) != 0) func_147471_g(x, y, z);
        if ((flags & 1) != 0) func_147444_c(x, y, z, func_147439_a(x, y, z));
        // True even when the metadata was unchanged; vanilla returns false then.
        return true;
    }

    /** The tile at the position; a block that should have one gets it made, as a chunk does. */
    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        TileEntity tile = tiles.get(key(x, y, z));
        if (tile != null && tile.func_145837_r()) {
            tiles.remove(key(x, y, z));
            tile = null;
        }
        if (tile == null) {
            Block block = func_147439_a(x, y, z);
            int meta = func_72805_g(x, y, z);
            if (!block.hasTileEntity(meta)) return null;
            tile = block.createTileEntity(this, meta);
            if (tile != null) func_147455_a(x, y, z, tile);
        }
        return tile;
    }

    public void func_147455_a(int x, int y, int z, TileEntity tile) {
        TileEntity old = tiles.get(key(x, y, z));
        if (old != null && old != tile) {
            old.func_145843_s();
            field_147482_g.remove(old);
        }
        // Vanilla ignores an invalid tile and stores one only where the block has a tile entity;
        // here any tile is stored and validated.
        tile.func_145834_a(this);
        tile.field_145851_c = x;
        tile.field_145848_d = y;
        tile.field_145849_e = z;
        tile.func_145829_t();
        tiles.put(key(x, y, z), tile);
        if (!field_147482_g.contains(tile)) field_147482_g.add(tile);
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity tile = tiles.remove(key(x, y, z));
        if (tile != null) {
            tile.func_145843_s();
            field_147482_g.remove(tile);
        }
    }

    public boolean func_72838_d(Entity entity) {
        // No EntityJoinWorldEvent is posted, so this never returns false as Forge does when one is
        // cancelled.
        entity.func_70029_a(this);
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    public long func_82737_E() {
        return time;
    }

    /** Advances the world clock one tick. */
    public void func_72835_b() {
        time++;
    }

    /** Ticks every entity and every tile entity, and drops the dead and the invalid. */
    public void func_72939_s() {
        for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
            if (!entity.field_70128_L) entity.func_70071_h_();
            if (entity.field_70128_L) {
                field_72996_f.remove(entity);
                field_73010_i.remove(entity);
            }
        }
        for (TileEntity tile : new ArrayList<TileEntity>(field_147482_g)) {
            if (!tile.func_145837_r() && tile.canUpdate()) tile.func_145845_h();
            if (tile.func_145837_r()) field_147482_g.remove(tile);
        }
    }

    @Override
    public int func_72802_i(int x, int y, int z, int minLight) {
        // Always full light, 15 sky and 15 block, where vanilla reads the real levels.
        return 15 << 20 | 15 << 4;
    }

    /** Forge: how much light the block at the position stops. */
    public int getBlockLightOpacity(int x, int y, int z) {
        // Only 255 or 0 by the block's func_149662_c; Forge asks the block for its own opacity,
        // which can lie between.
        return func_147439_a(x, y, z).func_149662_c() ? 255 : 0;
    }

    /** Sends the block, and the description of its tile, to every connected player. */
    public void func_147471_g(final int x, final int y, final int z) {
        if (field_72995_K) return;
        final Block block = func_147439_a(x, y, z);
        final int meta = func_72805_g(x, y, z);
        TileEntity tile = tiles.get(key(x, y, z));
        Packet description = tile == null ? null : tile.func_145844_m();
        for (EntityPlayer player : field_73010_i) {
            if (!(player instanceof EntityPlayerMP) || ((EntityPlayerMP) player).field_71135_a == null) continue;
            EntityPlayerMP mp = (EntityPlayerMP) player;
            mp.field_71135_a.func_147359_a(new Packet() {
                @Override
                public void func_148833_a(INetHandler handler) {
                    World client = net.minecraft.client.Minecraft.func_71410_x().field_71441_e;
                    if (client.func_147439_a(x, y, z) != block) {
                        client.func_147465_d(x, y, z, block, meta, 3);
                    } else {
                        client.func_72921_c(x, y, z, meta, 3);
                    }
                }
            });
            if (description != null) mp.field_71135_a.func_147359_a(description);
        }
    }

    /** Every block and tile, as a client joining receives the chunks. */
    public void sendAll(EntityPlayerMP player) {
        for (long k : new ArrayList<Long>(blocks.keySet())) {
            int x = (int) (k >> 38), z = (int) (k << 26 >> 38), y = (int) (k & 0xFFF);
            func_147471_g(x, y, z);
        }
    }

    public void func_147444_c(int x, int y, int z, Block changed) {
        // Side order, down first; vanilla goes west, east, down, up, north, south.
        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS) {
            func_147439_a(x + d.offsetX, y + d.offsetY, z + d.offsetZ)
                .func_149695_a(this, x + d.offsetX, y + d.offsetY, z + d.offsetZ, changed);
        }
    }

    /** Tells the horizontal neighbours, so comparators reading the block update. */
    public void func_147453_f(int x, int y, int z, Block changed) {
        for (int side = 2; side < 6; side++) {
            ForgeDirection d = ForgeDirection.getOrientation(side);
            func_147439_a(x + d.offsetX, y, z + d.offsetZ).func_149695_a(this, x + d.offsetX, y, z + d.offsetZ, changed);
        }
    }

    /** Powered when a neighbour gives weak power towards this block. */
    public boolean func_72864_z(int x, int y, int z) {
        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS) {
            // Passes the side facing back to this block; vanilla passes the direction's own index,
            // 0 for the block below.
            int side = d.getOpposite().ordinal();
            if (func_147439_a(x + d.offsetX, y + d.offsetY, z + d.offsetZ)
                    .func_149709_b(this, x + d.offsetX, y + d.offsetY, z + d.offsetZ, side) > 0) {
                return true;
            }
        }
        return false;
    }
}
