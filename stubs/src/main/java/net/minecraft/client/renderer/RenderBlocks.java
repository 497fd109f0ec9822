// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.RenderBlocks: the state block renderers read and set.
package net.minecraft.client.renderer;

import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

public class RenderBlocks {

    public IBlockAccess field_147845_a;
    /** Icon drawn in place of the block's own, e.g. the breaking cracks. */
    public IIcon field_147840_d;

    // Texture rotation per face, in quarter turns.
    public int field_147875_q; // east
    public int field_147873_r; // west
    public int field_147871_s; // south
    public int field_147869_t; // north
    public int field_147867_u; // top
    public int field_147865_v; // bottom

    public RenderBlocks(IBlockAccess world) {
        this.field_147845_a = world;
    }

    public RenderBlocks() {
        this(null);
    }

    public boolean func_147744_b() {
        return field_147840_d != null;
    }
}
