// Stand-in for the AE2 API's appeng.api.networking.GridNotification.
package appeng.api.networking;

/** What a grid block is told about its node. */
public enum GridNotification {
    /** A connection of the node was made or destroyed. */
    ConnectionsChanged
}
