// Stand-in for the IC2 API's ic2.api.energy.event.EnergyTileUnloadEvent.
package ic2.api.energy.event;

import ic2.api.energy.tile.IEnergyTile;

/** Posted by a tile to leave IC2's energy net. */
public class EnergyTileUnloadEvent extends EnergyTileEvent {

    public EnergyTileUnloadEvent(IEnergyTile energyTile) {
        super(energyTile);
    }
}
