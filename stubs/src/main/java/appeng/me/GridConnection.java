// Stand-in for AE2's internal appeng.me.GridConnection (AE2-internal, not API).
package appeng.me;

import appeng.api.exceptions.FailedConnection;
import appeng.api.networking.GridNotification;
import appeng.api.networking.IGridConnection;
import appeng.api.networking.IGridNode;

/** A link between two nodes; making it merges their grids, destroying it may split them. */
public class GridConnection implements IGridConnection {

    private final GridNode a;
    private final GridNode b;
    private boolean destroyed;

    private GridConnection(GridNode a, GridNode b) {
        this.a = a;
        this.b = b;
    }

    /** Connects two nodes of this stand-in, as a cable between them would. */
    public static GridConnection connect(IGridNode first, IGridNode second) throws FailedConnection {
        if (!(first instanceof GridNode) || !(second instanceof GridNode)) {
            throw new FailedConnection("not grid nodes made by AEApi");
        }
        GridNode a = (GridNode) first;
        GridNode b = (GridNode) second;
        if (a == b) throw new FailedConnection("a node cannot connect to itself");
        if (a.isDestroyed() || b.isDestroyed()) throw new FailedConnection("node already destroyed");
        for (GridConnection c : a.connections) {
            if (c.a == b || c.b == b) throw new FailedConnection("nodes already connected");
        }
        GridConnection connection = new GridConnection(a, b);
        a.connections.add(connection);
        b.connections.add(connection);
        a.getGridBlock().onGridNotification(GridNotification.ConnectionsChanged);
        b.getGridBlock().onGridNotification(GridNotification.ConnectionsChanged);
        Grid.merge(a.grid, b.grid);
        return connection;
    }

    @Override
    public void destroy() {
        if (destroyed) return;
        unlink();
        a.grid.repartition(false);
    }

    /** Removes the link from both nodes without looking at the grid. */
    void unlink() {
        if (destroyed) return;
        destroyed = true;
        a.connections.remove(this);
        b.connections.remove(this);
        a.getGridBlock().onGridNotification(GridNotification.ConnectionsChanged);
        b.getGridBlock().onGridNotification(GridNotification.ConnectionsChanged);
    }

    GridNode other(GridNode node) {
        return node == a ? b : a;
    }
}
