// Stand-in for Minecraft 1.7.10's net.minecraft.item.ItemBlock: places its block.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ItemBlock extends Item {

    static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<Block, Item>();

    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        field_150939_a = block;
        BY_BLOCK.put(block, this);
    }

    /** Places the block against the clicked side, as a player would. */
    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z,
            int side, float hitX, float hitY, float hitZ) {
        ForgeDirection dir = ForgeDirection.getOrientation(side);
        x += dir.offsetX;
        y += dir.offsetY;
        z += dir.offsetZ;
        // This stub places only into air; vanilla also replaces snow layers and replaceable
        // blocks, checks edit permission, plays a sound and calls the post-placement hook.
        if (stack.field_77994_a == 0 || !world.func_147437_c(x, y, z)) return false;
        int meta = func_77647_b(stack.func_77960_j());
        if (!world.func_147465_d(x, y, z, field_150939_a, meta, 3)) return false;
        if (world.func_147439_a(x, y, z) == field_150939_a) {
            field_150939_a.func_149689_a(world, x, y, z, player, stack);
        }
        stack.field_77994_a--;
        return true;
    }

    public int func_77647_b(int damage) {
        return 0;
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a();
    }

    @Override
    public int func_94901_k() {
        return 0;
    }

    @Override
    public void func_94581_a(IIconRegister register) {
    }

    @Override
    public IIcon func_77617_a(int damage) {
        return field_150939_a.func_149691_a(1, damage);
    }
}
