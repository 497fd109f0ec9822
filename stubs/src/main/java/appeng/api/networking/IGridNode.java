// Stand-in for the AE2 API's appeng.api.networking.IGridNode.
package appeng.api.networking;

import net.minecraft.world.World;

/** One member of a grid. */
public interface IGridNode {

    /** The node's grid; null once the node is destroyed. */
    IGrid getGrid();

    IGridHost getMachine();

    IGridBlock getGridBlock();

    /** Powered and its channel requirement met. */
    boolean isActive();

    boolean meetsChannelRequirements();

    /** Reads the grid block's flags again. */
    void updateState();

    /** Leaves the grid and drops every connection of the node. */
    void destroy();

    World getWorld();

    boolean hasFlag(GridFlags flag);
}
