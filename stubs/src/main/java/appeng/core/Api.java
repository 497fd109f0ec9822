// Stand-in for AE2's internal appeng.core.Api, the implementation behind AEApi (AE2-internal, not API).
package appeng.core;

import appeng.api.IAppEngApi;
import appeng.api.exceptions.FailedConnection;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridConnection;
import appeng.api.networking.IGridNode;
import appeng.api.parts.IPartHelper;
import appeng.api.storage.IStorageHelper;
import appeng.core.api.ApiPart;
import appeng.core.api.ApiStorage;
import appeng.me.GridConnection;
import appeng.me.GridNode;

/**
 * One shared instance hands out fixed storage and part helpers and builds grid nodes and
 * connections from this program's grid classes.
 */
public final class Api implements IAppEngApi {

    public static final Api INSTANCE = new Api();

    private final IStorageHelper storage = new ApiStorage();
    private final IPartHelper partHelper = new ApiPart();

    private Api() {
    }

    @Override
    public IStorageHelper storage() {
        return storage;
    }

    @Override
    public IPartHelper partHelper() {
        return partHelper;
    }

    @Override
    public IGridNode createGridNode(IGridBlock block) {
        return new GridNode(block);
    }

    @Override
    public IGridConnection createGridConnection(IGridNode a, IGridNode b) throws FailedConnection {
        return GridConnection.connect(a, b);
    }
}
