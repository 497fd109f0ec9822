// Stand-in for the AE2 API's appeng.api.networking.IGridHost.
package appeng.api.networking;

import appeng.api.util.AECableType;

import net.minecraftforge.common.util.ForgeDirection;

/** A tile or part that owns grid nodes. */
public interface IGridHost {

    IGridNode getGridNode(ForgeDirection dir);

    AECableType getCableConnectionType(ForgeDirection dir);

    void securityBreak();
}
