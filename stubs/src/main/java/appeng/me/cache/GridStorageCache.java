// Stand-in for AE2's internal appeng.me.cache.GridStorageCache (AE2-internal, not API).
package appeng.me.cache;

import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;

/** The grid's storage: one infinite cell for items and one for fluids. */
public class GridStorageCache implements IStorageGrid {

    private final NetworkMonitor<IAEItemStack> items = new NetworkMonitor<IAEItemStack>();
    private final NetworkMonitor<IAEFluidStack> fluids = new NetworkMonitor<IAEFluidStack>();

    @Override
    public IMEMonitor<IAEItemStack> getItemInventory() {
        return items;
    }

    @Override
    public IMEMonitor<IAEFluidStack> getFluidInventory() {
        return fluids;
    }

    /** Takes over the contents of a grid merged into this one. */
    public void absorb(GridStorageCache other) {
        items.absorb(other.items);
        fluids.absorb(other.fluids);
    }
}
