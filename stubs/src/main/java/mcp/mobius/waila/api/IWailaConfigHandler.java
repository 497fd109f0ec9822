// Stand-in for the Waila API's mcp.mobius.waila.api.IWailaConfigHandler.
package mcp.mobius.waila.api;

/** Waila's tooltip settings; the mod reads none of them. */
public interface IWailaConfigHandler {
}
