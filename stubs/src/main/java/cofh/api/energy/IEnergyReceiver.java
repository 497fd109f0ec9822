// Stand-in for the CoFH energy API's cofh.api.energy.IEnergyReceiver.
package cofh.api.energy;

import net.minecraftforge.common.util.ForgeDirection;

/** A tile that takes RF from conduits and generators. */
public interface IEnergyReceiver extends IEnergyConnection {

    /** Returns the RF taken (or that would be taken when simulating), at most maxReceive. */
    int receiveEnergy(ForgeDirection from, int maxReceive, boolean simulate);

    int getEnergyStored(ForgeDirection from);

    int getMaxEnergyStored(ForgeDirection from);
}
