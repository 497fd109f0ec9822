// Stand-in for AE2's internal appeng.me.cache.NetworkMonitor (AE2-internal, not API).
package appeng.me.cache;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;
import appeng.util.item.ItemList;

/** Storage that keeps everything injected, equal stacks merged. */
public class NetworkMonitor<T extends IAEStack<T>> implements IMEMonitor<T> {

    private ItemList<T> stored = new ItemList<T>();

    @Override
    public T injectItems(T input, Actionable type, BaseActionSource src) {
        if (input != null && input.getStackSize() > 0 && type == Actionable.MODULATE) {
            stored.add(input);
        }
        return null;
    }

    @Override
    public IItemList<T> getStorageList() {
        return stored;
    }

    /** Takes over the contents of another monitor, which is left empty. */
    void absorb(NetworkMonitor<T> other) {
        for (T entry : other.stored) {
            stored.add(entry);
        }
        other.stored = new ItemList<T>();
    }
}
