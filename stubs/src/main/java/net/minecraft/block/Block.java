// Stand-in for Minecraft 1.7.10's net.minecraft.block.Block, with Forge's additions.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {

    public static final RegistryNamespaced<Block> field_149771_c = new RegistryNamespaced<Block>();

    public static final SoundType field_149780_i = new SoundType("metal");

    /** Forge: the block being harvested sees its harvester here. */
    protected static final ThreadLocal<EntityPlayer> harvesters = new ThreadLocal<EntityPlayer>();

    public static class SoundType {
        public final String field_150501_a;

        public SoundType(String name) {
            field_150501_a = name;
        }
    }

    protected final Material field_149764_J;
    private String field_149770_b;
    protected IIcon field_149761_L;
    protected float field_149782_v;
    protected float field_149781_w;
    protected SoundType field_149762_H;
    private CreativeTabs field_149772_a;

    public Block(Material material) {
        field_149764_J = material;
    }

    public Block func_149663_c(String name) {
        field_149770_b = name;
        return this;
    }

    public Block func_149711_c(float hardness) {
        // Vanilla also raises the resistance to at least five times the hardness here; this stub
        // leaves resistance alone.
        field_149782_v = hardness;
        return this;
    }

    public Block func_149752_b(float resistance) {
        field_149781_w = resistance * 3.0F;
        return this;
    }

    public Block func_149672_a(SoundType sound) {
        field_149762_H = sound;
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        field_149772_a = tab;
        return this;
    }

    /** Forge: the tool class and level that harvest this block; mining is the host's own business. */
    public void setHarvestLevel(String tool, int level) {
    }

    public String func_149739_a() {
        return "tile." + field_149770_b;
    }

    /** Forge: whether the block has a tile entity for this metadata. */
    public boolean hasTileEntity(int meta) {
        return this instanceof ITileEntityProvider;
    }

    /** Forge: makes the tile entity for this metadata. */
    public TileEntity createTileEntity(World world, int meta) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, meta) : null;
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
            float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    /** Forge: the player broke the block; by default it is removed at once. */
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return world.func_147468_f(x, y, z);
    }

    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta) {
        harvesters.set(player);
        // Vanilla also adds the mining stat and 0.025 exhaustion, drops the block itself under
        // Silk Touch, and takes fortune from the player's enchantments; this stub always drops
        // with fortune 0.
        func_149697_b(world, x, y, z, meta, 0);
        harvesters.set(null);
    }

    public void func_149697_b(World world, int x, int y, int z, int meta, int fortune) {
        if (world.field_72995_K) return;
        for (ItemStack stack : getDrops(world, x, y, z, meta, fortune)) {
            func_149642_a(world, x, y, z, stack);
        }
    }

    protected void func_149642_a(World world, int x, int y, int z, ItemStack stack) {
        if (!world.field_72995_K && stack != null) {
            // Vanilla checks the doTileDrops game rule and scatters the item at a random spot in
            // the block; here it always spawns at the centre.
            EntityItem item = new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack);
            item.field_145804_b = 10;
            world.func_72838_d(item);
        }
    }

    /** Forge: the stacks this block drops. */
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        Item item = func_149650_a(meta, world.field_73012_v, fortune);
        // Always exactly one stack here; vanilla repeats this for the count from quantityDropped.
        if (item != null) drops.add(new ItemStack(item, 1, func_149692_a(meta)));
        return drops;
    }

    public Item func_149650_a(int meta, Random random, int fortune) {
        return Item.func_150898_a(this);
    }

    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        if (hasTileEntity(meta)) world.func_147475_p(x, y, z);
    }

    public void func_149695_a(World world, int x, int y, int z, Block neighbour) {
    }

    public int func_149692_a(int meta) {
        return 0;
    }

    public boolean func_149662_c() {
        return true;
    }

    public boolean func_149686_d() {
        return true;
    }

    public int func_149645_b() {
        return 0;
    }

    public boolean func_149740_M() {
        return false;
    }

    public int func_149736_g(World world, int x, int y, int z, int side) {
        return 0;
    }

    public boolean func_149744_f() {
        return false;
    }

    public int func_149709_b(IBlockAccess world, int x, int y, int z, int side) {
        return 0;
    }

    public void func_149651_a(IIconRegister register) {
        // Vanilla registers the texture name set with setBlockTextureName, not the unlocalized
        // name used here.
        field_149761_L = register.func_94245_a(field_149770_b);
    }

    public IIcon func_149691_a(int side, int meta) {
        return field_149761_L;
    }

    public int func_149677_c(IBlockAccess world, int x, int y, int z) {
        return world.func_72802_i(x, y, z, 0);
    }
}
