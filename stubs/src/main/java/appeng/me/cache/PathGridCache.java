// Stand-in for AE2's internal appeng.me.cache.PathGridCache (AE2-internal, not API).
package appeng.me.cache;

import appeng.api.networking.pathing.IPathingGrid;

/** Channels are worked out at once in this stand-in, so the network never boots. */
public class PathGridCache implements IPathingGrid {

    @Override
    public boolean isNetworkBooting() {
        return false;
    }
}
