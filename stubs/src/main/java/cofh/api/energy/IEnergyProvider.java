// Stand-in for the CoFH energy API's cofh.api.energy.IEnergyProvider.
package cofh.api.energy;

import net.minecraftforge.common.util.ForgeDirection;

/** A tile that RF can be drawn from. */
public interface IEnergyProvider extends IEnergyConnection {

    /** Returns the RF given out (or that would be when simulating), at most maxExtract. */
    int extractEnergy(ForgeDirection from, int maxExtract, boolean simulate);

    int getEnergyStored(ForgeDirection from);

    int getMaxEnergyStored(ForgeDirection from);
}
