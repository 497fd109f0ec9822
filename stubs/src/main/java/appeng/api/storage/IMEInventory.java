// Stand-in for the AE2 API's appeng.api.storage.IMEInventory.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEStack;

/** Storage of one kind of stack. */
public interface IMEInventory<StackType extends IAEStack> {

    /** Stores the stack; returns what was not stored, or null. */
    StackType injectItems(StackType input, Actionable type, BaseActionSource src);


}
