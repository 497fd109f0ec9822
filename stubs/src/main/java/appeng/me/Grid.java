// Stand-in for AE2's internal appeng.me.Grid (AE2-internal, not API): a grid without a controller.
package appeng.me;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridCache;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IMachineSet;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.pathing.IPathingGrid;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.util.IReadOnlyCollection;
import appeng.me.cache.EnergyGridCache;
import appeng.me.cache.GridStorageCache;
import appeng.me.cache.PathGridCache;
import appeng.util.ReadOnlyCollection;

/**
 * Connected nodes. Like an ad-hoc AE2 network it supplies at most 8 channels: with 8 or fewer
 * channel-requiring nodes every one has its channel, with more none has. The power and the storage
 * (one infinite cell) belong to the grid; on a split they stay with the part holding the pivot.
 */
public class Grid implements IGrid {

    /** Channels an ad-hoc network supplies. */
    public static final int AD_HOC_CHANNELS = 8;

    /** In joining order; the first is the pivot. */
    private final Set<GridNode> nodes = new LinkedHashSet<GridNode>();
    private final EnergyGridCache energy = new EnergyGridCache(this);
    private final PathGridCache pathing = new PathGridCache();
    private final GridStorageCache storage = new GridStorageCache();
    private final Map<Class<?>, IGridCache> caches = new LinkedHashMap<Class<?>, IGridCache>();

    Grid(GridNode first) {
        caches.put(IEnergyGrid.class, energy);
        caches.put(IPathingGrid.class, pathing);
        caches.put(IStorageGrid.class, storage);
        add(first);
    }

    private void add(GridNode node) {
        nodes.add(node);
        node.grid = this;
    }

    void remove(GridNode node) {
        nodes.remove(node);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends IGridCache> C getCache(Class<? extends IGridCache> iface) {
        return (C) caches.get(iface);
    }

    @Override
    public IMachineSet getMachines(Class<? extends IGridHost> c) {
        List<IGridNode> found = new ArrayList<IGridNode>();
        for (GridNode node : nodes) {
            IGridHost machine = node.getMachine();
            if (machine != null && machine.getClass() == c) found.add(node);
        }
        return new MachineSet(found);
    }

    @Override
    public IReadOnlyCollection<IGridNode> getNodes() {
        return new ReadOnlyCollection<IGridNode>(nodes);
    }

    /** Whether every channel-requiring node gets a channel. */
    boolean channelsSupplied() {
        int needed = 0;
        for (GridNode node : nodes) {
            if (node.hasFlag(GridFlags.REQUIRE_CHANNEL)) needed++;
        }
        return needed <= AD_HOC_CHANNELS;
    }

    /** Joins two grids into the larger one (the first on a tie), carrying power and storage over. */
    static void merge(Grid a, Grid b) {
        if (a == b) return;
        Grid keep = b.nodes.size() > a.nodes.size() ? b : a;
        Grid gone = keep == a ? b : a;
        for (GridNode node : new ArrayList<GridNode>(gone.nodes)) {
            keep.add(node);
        }
        gone.nodes.clear();
        keep.energy.absorb(gone.energy);
        keep.storage.absorb(gone.storage);
        keep.notifyNodes(true);
    }

    /**
     * After a connection or node went away: the part still reached from the pivot keeps this grid,
     * every other connected part gets a new empty grid of its own.
     */
    void repartition(boolean membershipChanged) {
        List<Grid> changed = new ArrayList<Grid>();
        if (!nodes.isEmpty()) {
            Set<GridNode> kept = reachable(nodes.iterator().next());
            Set<GridNode> rest = new LinkedHashSet<GridNode>(nodes);
            rest.removeAll(kept);
            nodes.retainAll(kept);
            while (!rest.isEmpty()) {
                Set<GridNode> part = reachable(rest.iterator().next());
                rest.removeAll(part);
                Grid split = null;
                for (GridNode node : part) {
                    if (split == null) split = new Grid(node);
                    else split.add(node);
                }
                changed.add(split);
            }
        }
        if (membershipChanged || !changed.isEmpty()) changed.add(0, this);
        for (Grid grid : changed) {
            grid.notifyNodes(true);
        }
    }

    private static Set<GridNode> reachable(GridNode start) {
        Set<GridNode> seen = new LinkedHashSet<GridNode>();
        Deque<GridNode> todo = new ArrayDeque<GridNode>();
        seen.add(start);
        todo.add(start);
        while (!todo.isEmpty()) {
            GridNode node = todo.poll();
            for (GridConnection c : node.connections) {
                GridNode next = c.other(node);
                if (seen.add(next)) todo.add(next);
            }
        }
        return seen;
    }

    /**
     * Tells the grid blocks of the nodes: gridChanged() when the membership changed, then
     * setNetworkStatus with each node's channels in use (membership, power or channels changed).
     */
    public void notifyNodes(boolean membershipChanged) {
        for (GridNode node : new ArrayList<GridNode>(nodes)) {
            if (node.grid != this) continue;
            if (membershipChanged) node.getGridBlock().gridChanged();
            if (node.grid != this) continue;
            node.getGridBlock().setNetworkStatus(this, node.usedChannels());
        }
    }
}
