// Stand-in for the AE2 API's appeng.api.networking.storage.IStorageGrid.
package appeng.api.networking.storage;

import appeng.api.networking.IGridCache;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;

/** A grid's item and fluid storage. */
public interface IStorageGrid extends IGridCache {

    IMEMonitor<IAEItemStack> getItemInventory();

    IMEMonitor<IAEFluidStack> getFluidInventory();
}
