// Stand-in for the AE2 API's appeng.api.networking.IGridCache.
package appeng.api.networking;

/** A grid-wide service, looked up with IGrid.getCache. */
public interface IGridCache {
}
