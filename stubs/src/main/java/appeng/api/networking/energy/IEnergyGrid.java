// Stand-in for the AE2 API's appeng.api.networking.energy.IEnergyGrid.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.networking.IGridCache;

/** A grid's power. */
public interface IEnergyGrid extends IGridCache {

    boolean isNetworkPowered();

    /** Stores power in the grid; returns what did not fit. */
    double injectPower(double amt, Actionable mode);
}
