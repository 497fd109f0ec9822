// Stand-in for the AE2 API's appeng.api.networking.pathing.IPathingGrid.
package appeng.api.networking.pathing;

import appeng.api.networking.IGridCache;

/** A grid's channel assignment. */
public interface IPathingGrid extends IGridCache {

    boolean isNetworkBooting();
}
