// Stand-in for the IC2 API's ic2.api.energy.tile.IEnergyTile.
package ic2.api.energy.tile;

/** Marks a tile entity that takes part in IC2's energy net. */
public interface IEnergyTile {
}
