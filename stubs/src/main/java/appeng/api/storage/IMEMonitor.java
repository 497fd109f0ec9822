// Stand-in for the AE2 API's appeng.api.storage.IMEMonitor.
package appeng.api.storage;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/** A network inventory whose contents can be read. */
public interface IMEMonitor<T extends IAEStack> extends IMEInventory<T> {

    IItemList<T> getStorageList();
}
