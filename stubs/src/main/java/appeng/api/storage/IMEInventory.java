// Stand-in for the AE2 API's appeng.api.storage.IMEInventory.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/** Storage of one kind of stack. */
public interface IMEInventory<StackType extends IAEStack> {

    /** Stores the stack; returns what was not stored, or null. */
    StackType injectItems(StackType input, Actionable type, BaseActionSource src);

    /** Takes up to the requested amount; returns what was taken, or null. */
    StackType extractItems(StackType request, Actionable mode, BaseActionSource src);

    /** Adds every stored stack to out and returns it. */
    IItemList<StackType> getAvailableItems(IItemList<StackType> out);
}
