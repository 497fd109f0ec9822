// Stand-in for AE2's internal appeng.me.GridNode (AE2-internal, not API).
package appeng.me;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;

public class GridNode implements IGridNode {

    private final IGridBlock gridBlock;
    final List<GridConnection> connections = new ArrayList<GridConnection>();
    Grid grid;
    private EnumSet<GridFlags> flags;
    private boolean destroyed;

    /** A new node, alone in a grid of its own. */
    public GridNode(IGridBlock gridBlock) {
        this.gridBlock = gridBlock;
        // Reads the block's flags once and keeps them, so later changes to them go unseen; AE2's
        // node re-reads them in updateState.
        this.flags = readFlags();
        new Grid(this);
    }

    private EnumSet<GridFlags> readFlags() {
        EnumSet<GridFlags> read = gridBlock.getFlags();
        return read == null ? EnumSet.noneOf(GridFlags.class) : EnumSet.copyOf(read);
    }

    @Override
    public IGrid getGrid() {
        return grid;
    }

    @Override
    public IGridHost getMachine() {
        return gridBlock.getMachine();
    }

    public IGridBlock getGridBlock() {
        return gridBlock;
    }

    @Override
    public boolean meetsChannelRequirements() {
        return grid != null && (!hasFlag(GridFlags.REQUIRE_CHANNEL) || grid.channelsSupplied());
    }

    /** Channels this node uses: 1 when it needs one and has it. */
    int usedChannels() {
        return hasFlag(GridFlags.REQUIRE_CHANNEL) && meetsChannelRequirements() ? 1 : 0;
    }

    @Override
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        Grid old = grid;
        for (GridConnection c : new ArrayList<GridConnection>(connections)) {
            c.unlink();
        }
        old.remove(this);
        grid = null;
        old.repartition(true);
    }

    boolean isDestroyed() {
        return destroyed;
    }

    boolean hasFlag(GridFlags flag) {
        return flags.contains(flag);
    }
}
