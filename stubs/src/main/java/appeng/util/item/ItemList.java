// Stand-in for AE2's internal appeng.util.item.ItemList (AE2-internal, not API).
package appeng.util.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/** Stacks kept in insertion order, one entry for equal stacks. Holds only AEStack instances. */
public final class ItemList<StackType extends IAEStack<StackType>> implements IItemList<StackType> {

    private final List<StackType> entries = new ArrayList<StackType>();

    @Override
    public void add(StackType option) {
        if (option == null) return;
        StackType entry = findPrecise(option);
        if (entry != null) {
            entry.setStackSize(entry.getStackSize() + option.getStackSize());
        } else {
            entries.add(option.copy());
        }
    }

    @SuppressWarnings("unchecked")
    private StackType findPrecise(StackType i) {
        if (i == null) return null;
        for (StackType entry : entries) {
            if (((AEStack<StackType>) entry).isSameType(i)) return entry;
        }
        return null;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Iterator<StackType> iterator() {
        // Yields every entry in insertion order, zero-sized ones too, whereas AE2's list skips
        // entries that aren't meaningful.
        return entries.iterator();
    }
}
