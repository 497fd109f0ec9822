// Stand-in for the IC2 API's ic2.api.energy.event.EnergyTileEvent.
package ic2.api.energy.event;

import ic2.api.energy.tile.IEnergyTile;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.event.world.WorldEvent;

/** An energy tile joining or leaving IC2's energy net; its world is the tile's world. */
public class EnergyTileEvent extends WorldEvent {

    public final IEnergyTile energyTile;

    public EnergyTileEvent(IEnergyTile energyTile) {
        super(((TileEntity) energyTile).func_145831_w());
        this.energyTile = energyTile;
    }
}
