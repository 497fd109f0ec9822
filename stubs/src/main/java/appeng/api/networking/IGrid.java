// Stand-in for the AE2 API's appeng.api.networking.IGrid.
package appeng.api.networking;

import appeng.api.util.IReadOnlyCollection;

/** A set of connected grid nodes. */
public interface IGrid {

    /** The grid's service of that interface (IEnergyGrid, IPathingGrid, IStorageGrid), or null. */
    <C extends IGridCache> C getCache(Class<? extends IGridCache> iface);

    /** Nodes whose machine is exactly of that class. */
    IMachineSet getMachines(Class<? extends IGridHost> c);

    IReadOnlyCollection<IGridNode> getNodes();}
