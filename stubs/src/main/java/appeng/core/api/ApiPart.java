// Stand-in for AE2's internal appeng.core.api.ApiPart, its part placement (AE2-internal, not API).
package appeng.core.api;

import appeng.api.parts.BusSupport;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHelper;
import appeng.api.parts.IPartItem;
import appeng.tile.networking.TileCableBus;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ApiPart implements IPartHelper {

    @Override
    public void setItemBusRenderer(IPartItem i) {
        // Rendering of part items is a client device here: nothing to set up.
    }

    /**
     * Puts the part on the given side of the cable bus at x, y, z when that side is free and the
     * part fits on a cable. On the client the server's description packet brings the part later.
     */
    @Override
    public boolean placeBus(ItemStack is, int x, int y, int z, int side, EntityPlayer player, World w) {
        if (is == null || !(is.func_77973_b() instanceof IPartItem)) return false;
        TileEntity te = w.func_147438_o(x, y, z);
        ForgeDirection dir = ForgeDirection.getOrientation(side);
        if (!(te instanceof TileCableBus) || dir == ForgeDirection.UNKNOWN) return false;
        TileCableBus bus = (TileCableBus) te;
        if (bus.getPart(dir) != null) return false;
        IPart part = ((IPartItem) is.func_77973_b()).createPartFromItemStack(is);
        if (part == null || !part.canBePlacedOn(BusSupport.CABLE)) return false;
        if (w.field_72995_K) return true;
        bus.placePart(dir, part, player, is);
        if (!player.field_71075_bZ.field_75098_d) is.field_77994_a--;
        return true;
    }
}
