// Stand-in for Minecraft 1.7.10's net.minecraft.init.Blocks: the vanilla blocks the mod and its tests use.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;
import net.minecraft.world.IBlockAccess;

public class Blocks {

    /** Not an opaque cube: light goes through. */
    public static final Block field_150350_a = register("air", new Block(Material.field_151579_a) {
        @Override
        public boolean func_149662_c() {
            return false;
        }
    });
    public static final Block field_150348_b = register("stone", new Block(Material.field_151576_e));
    public static final Block field_150343_Z = register("obsidian", new Block(Material.field_151576_e));
    public static final Block field_150411_aY = register("iron_bars", new Block(Material.field_151573_f));
    /**
     * The glass pane, chest and soul sand use the rock material here; in Minecraft they are glass,
     * wood and sand.
     */
    public static final Block field_150410_aZ = register("glass_pane", new Block(Material.field_151576_e));
    public static final Block field_150425_aM = register("soul_sand", new Block(Material.field_151576_e));
    public static final Block field_150484_ah = register("diamond_block", new Block(Material.field_151573_f));
    public static final Block field_150486_ae = register("chest", new Block(Material.field_151576_e));
    /** Powers every side with strength 15. */
    public static final Block field_150451_bX = register("redstone_block", new Block(Material.field_151573_f) {
        @Override
        public boolean func_149744_f() {
            return true;
        }

        @Override
        public int func_149709_b(IBlockAccess world, int x, int y, int z, int side) {
            return 15;
        }
    });

    private static Block register(String name, Block block) {
        block.func_149663_c(name);
        Block.field_149771_c.add("minecraft:" + name, block);
        if (!name.equals("air")) Items.add(name, new ItemBlock(block));
        return block;
    }
}
