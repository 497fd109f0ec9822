// Stand-in for AE2's internal appeng.util.ReadOnlyCollection (AE2-internal, not API).
package appeng.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import appeng.api.util.IReadOnlyCollection;

/** A read-only snapshot of a collection. */
public class ReadOnlyCollection<T> implements IReadOnlyCollection<T> {

    private final List<T> items;

    public ReadOnlyCollection(Collection<? extends T> items) {
        this.items = Collections.unmodifiableList(new ArrayList<T>(items));
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
