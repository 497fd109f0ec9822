package su.telmenia.finesoulforge.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import su.telmenia.finesoulforge.CreativeTabFineSoulForge;
import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.network.GuiHandler;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/**
 * The soul transformer block. The machine's state lives in the tile entity;
 * the block metadata stores only the facing. A machine with contents is
 * dropped as an item carrying them.
 */
public class BlockSoulTransformer extends BlockContainer {

    /** This block's render id, assigned during client registration. */
    public static int renderType = 0;

    // Particle icon and the icon used by the model renderer.
    @SideOnly(Side.CLIENT)
    private IIcon iconParticle;
    @SideOnly(Side.CLIENT)
    private IIcon iconModel;

    public BlockSoulTransformer() {
        super(Material.field_151573_f);
        func_149663_c("finesoulforge.soul_transformer");
        func_149711_c(3.5F);
        func_149752_b(12.0F);
        func_149672_a(Block.field_149780_i);
        setHarvestLevel("pickaxe", 1);
        func_149647_a(CreativeTabFineSoulForge.INSTANCE);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return FineSoulForge.proxy.createMachineTile();
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player,
            int side, float hitX, float hitY, float hitZ) {
        // Only the server acts on the click; returning true on the client still counts as handled,
        // so no item use follows.
        if (world.field_72995_K) {
            return true;
        }
        TileEntity te = world.func_147438_o(x, y, z);
        // Without the machine's tile entity the click is not consumed and normal item use goes
        // ahead.
        if (!(te instanceof TileSoulTransformer)) {
            return false;
        }
        if (!FineSoulForge.proxy.mayUseMachine(player, x, y, z)) {
            return true; // not allowed: swallow the click, do not open a GUI
        }
        ItemStack held = player.func_71045_bC();
        // A held item that the machine accepts is used on it instead of opening the GUI.
        if (held != null && FineSoulForge.proxy.useItemOnMachine((TileSoulTransformer) te, player, held)) {
            return true;
        }
        player.openGui(FineSoulForge.instance, GuiHandler.MACHINE, world, x, y, z);
        return true;
    }

    // Face the player on placement (4 horizontal facings; metadata is facing).
    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
        // Yaw in quarter turns, rounded to the nearest and masked to 0..3; the mask also folds
        // negative yaw (yaw 90 gives 1.5, floored to 1, so meta 5; yaw -90 gives -0.5, floored to
        // -1, and -1 & 3 is 3, so meta 4).
        int rotation = MathHelper.func_76128_c(placer.field_70177_z * 4.0F / 360.0F + 0.5) & 3;
        int meta;
        if (rotation == 0) {
            meta = 2;
        } else if (rotation == 1) {
            meta = 5;
        } else if (rotation == 2) {
            meta = 3;
        } else {
            meta = 4;
        }
        // Flag 2 sends the new metadata to clients without a neighbour update.
        world.func_72921_c(x, y, z, meta, 2);
        TileEntity te = world.func_147438_o(x, y, z);
        // Contents are restored only on the server; the client gets them through tile sync.
        if (!world.field_72995_K && te instanceof TileSoulTransformer) {
            ((TileSoulTransformer) te).restoreFrom(stack);
            FineSoulForge.proxy.machinePlaced((TileSoulTransformer) te, placer);
        }
    }

    /**
     * When harvesting, the block is kept until harvestBlock so the drops can
     * still read the tile entity; it is removed there.
     */
    @Override
    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        // Returning true without removing the block keeps the tile entity alive until harvestBlock
        // has computed the drops.
        return willHarvest || super.removedByPlayer(world, player, x, y, z, willHarvest);
    }

    @Override
    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta) {
        super.func_149636_a(world, player, x, y, z, meta);
        // Removed only after super.harvestBlock has read the tile for drops; this also triggers
        // breakBlock, which drops a machine that has contents.
        world.func_147468_f(x, y, z);
    }

    // A machine with contents drops itself in breakBlock, so no normal drop then.
    @Override
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        TileEntity te = world.func_147438_o(x, y, z);
        // Such a machine is dropped as a single item by breakBlock, so an extra normal drop here
        // would duplicate it.
        if (te instanceof TileSoulTransformer && ((TileSoulTransformer) te).hasContents()) {
            return new ArrayList<ItemStack>();
        }
        return super.getDrops(world, x, y, z, meta, fortune);
    }

    // Spawn the machine item with its contents when the block is destroyed.
    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!world.field_72995_K && te instanceof TileSoulTransformer
                && ((TileSoulTransformer) te).hasContents()) {
            // Spawned at the block centre, carrying the machine's contents.
            EntityItem entity = new EntityItem(world, x + 0.5, y + 0.5, z + 0.5,
                    ((TileSoulTransformer) te).toItem());
            // Short pickup delay so the item is not collected the same instant it appears.
            entity.field_145804_b = 10;
            world.func_72838_d(entity);
            // Neighbours are told of the change so comparators reading this machine update.
            world.func_147453_f(x, y, z, this);
        }
        // super removes the tile entity, so it must run after the tile has been read above.
        super.func_149749_a(world, x, y, z, block, meta);
    }

    // The dropped item always has damage 0, whatever the facing.
    @Override
    public int func_149692_a(int meta) {
        return 0;
    }

    // Not a full opaque cube.
    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        // Not rendered as a normal block; the custom render type draws it.
        return false;
    }

    // The id is assigned at runtime during client registration, so read it live.
    @Override
    public int func_149645_b() {
        return renderType;
    }

    // Comparator output comes from the tile entity.
    @Override
    public boolean func_149740_M() {
        return true;
    }

    @Override
    public int func_149736_g(World world, int x, int y, int z, int side) {
        TileEntity te = world.func_147438_o(x, y, z);
        // Without the machine's tile entity the comparator reads 0.
        return te instanceof TileSoulTransformer ? ((TileSoulTransformer) te).getComparatorOutput() : 0;
    }

    private static final String SIDE_PATH = "finesoulforge:soul_transformer_side";
    private static final String MODEL_PATH = "finesoulforge:soul_transformer_model";

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister register) {
        this.iconParticle = register.func_94245_a(SIDE_PATH);
        this.iconModel = register.func_94245_a(MODEL_PATH);
    }

    @SideOnly(Side.CLIENT)
    public static IIcon modelIcon(Block block) {
        // Null for any other block; callers must handle it.
        return block instanceof BlockSoulTransformer ? ((BlockSoulTransformer) block).iconModel : null;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int meta) {
        return iconParticle; // same icon on every side, used for particles
    }
}
