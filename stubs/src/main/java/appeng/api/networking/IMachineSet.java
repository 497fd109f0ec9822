// Stand-in for the AE2 API's appeng.api.networking.IMachineSet.
package appeng.api.networking;

import appeng.api.util.IReadOnlyCollection;

/** The nodes of a grid whose machine is of one class. */
public interface IMachineSet extends IReadOnlyCollection<IGridNode> {
}
