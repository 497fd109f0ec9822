// Stand-in for the AE2 API's appeng.api.networking.security.IActionHost.
package appeng.api.networking.security;

import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;

/** A grid host that acts on the network through one node. */
public interface IActionHost extends IGridHost {

    IGridNode getActionableNode();
}
