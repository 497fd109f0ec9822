// Stand-in for the IC2 API's ic2.api.energy.event.EnergyTileLoadEvent.
package ic2.api.energy.event;

import ic2.api.energy.tile.IEnergyTile;

/** Posted by a tile to join IC2's energy net. */
public class EnergyTileLoadEvent extends EnergyTileEvent {

    public EnergyTileLoadEvent(IEnergyTile energyTile) {
        super(energyTile);
    }
}
