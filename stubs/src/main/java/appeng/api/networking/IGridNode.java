// Stand-in for the AE2 API's appeng.api.networking.IGridNode.
package appeng.api.networking;

/** One member of a grid. */
public interface IGridNode {

    /** The node's grid; null once the node is destroyed. */
    IGrid getGrid();

    IGridHost getMachine();

    boolean meetsChannelRequirements();

    /** Leaves the grid and drops every connection of the node. */
    void destroy();
}
