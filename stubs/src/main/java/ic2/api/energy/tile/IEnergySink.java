// Stand-in for the IC2 API's ic2.api.energy.tile.IEnergySink.
package ic2.api.energy.tile;

import net.minecraftforge.common.util.ForgeDirection;

/** An energy tile that takes EU from the net. */
public interface IEnergySink extends IEnergyAcceptor {

    /** EU the sink wants now. */
    double getDemandedEnergy();

    int getSinkTier();

    /** Gives amount EU at the given voltage; returns the EU not taken. */
    double injectEnergy(ForgeDirection directionFrom, double amount, double voltage);
}
