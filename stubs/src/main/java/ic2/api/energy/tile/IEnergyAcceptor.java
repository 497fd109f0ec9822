// Stand-in for the IC2 API's ic2.api.energy.tile.IEnergyAcceptor.
package ic2.api.energy.tile;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/** An energy tile that can be joined to an emitter on some sides. */
public interface IEnergyAcceptor extends IEnergyTile {

    boolean acceptsEnergyFrom(TileEntity emitter, ForgeDirection direction);
}
