// Stand-in for the AE2 API's appeng.api.IAppEngApi.
package appeng.api;

import appeng.api.exceptions.FailedConnection;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridConnection;
import appeng.api.networking.IGridNode;
import appeng.api.parts.IPartHelper;
import appeng.api.storage.IStorageHelper;

/** What AE2 offers other mods. */
public interface IAppEngApi {

    IStorageHelper storage();

    IPartHelper partHelper();

    /** A new node, alone in a grid of its own. */
    IGridNode createGridNode(IGridBlock block);

    /** Connects two nodes as a cable would, joining their grids. */
    IGridConnection createGridConnection(IGridNode a, IGridNode b) throws FailedConnection;
}
