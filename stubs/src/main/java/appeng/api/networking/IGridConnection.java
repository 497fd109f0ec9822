// Stand-in for the AE2 API's appeng.api.networking.IGridConnection.
package appeng.api.networking;

/** A link between two grid nodes, as a cable makes. */
public interface IGridConnection {

    /** Breaks the link; the grid splits if nothing else joins the two sides. */
    void destroy();
}
