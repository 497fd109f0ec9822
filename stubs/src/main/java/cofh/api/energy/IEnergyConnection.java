// Stand-in for the CoFH energy API's cofh.api.energy.IEnergyConnection.
package cofh.api.energy;

import net.minecraftforge.common.util.ForgeDirection;

/** A tile that RF conduits may connect to on some sides. */
public interface IEnergyConnection {

    boolean canConnectEnergy(ForgeDirection from);
}
