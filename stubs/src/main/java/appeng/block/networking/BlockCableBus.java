// Stand-in for AE2's internal appeng.block.networking.BlockCableBus, the cable bus block (AE2-internal, not API).
package appeng.block.networking;

import appeng.api.parts.IPart;
import appeng.tile.networking.TileCableBus;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/** The block of a cable bus; clicks and neighbour changes go to its parts. */
public class BlockCableBus extends BlockContainer {

    public BlockCableBus() {
        super(Material.field_151573_f);
        func_149663_c("appliedenergistics2.BlockCableBus");
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileCableBus();
    }

    /** A click on a side goes to the part there: onShiftActivate when sneaking, else onActivate. */
    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side,
                                 float hitX, float hitY, float hitZ) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileCableBus)) return false;
        IPart part = ((TileCableBus) te).getPart(ForgeDirection.getOrientation(side));
        if (part == null) return false;
        Vec3 pos = Vec3.func_72443_a(hitX, hitY, hitZ);
        return player.func_70093_af() ? part.onShiftActivate(player, pos) : part.onActivate(player, pos);
    }

    @Override
    public void func_149695_a(World world, int x, int y, int z, Block neighbour) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileCableBus)) return;
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            IPart part = ((TileCableBus) te).getPart(side);
            if (part != null) part.onNeighborChanged();
        }
    }
}
