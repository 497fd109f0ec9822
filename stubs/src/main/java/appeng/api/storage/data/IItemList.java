// Stand-in for the AE2 API's appeng.api.storage.data.IItemList.
package appeng.api.storage.data;

/** A list of stacks, equal stacks merged into one entry. */
public interface IItemList<StackType extends IAEStack> extends Iterable<StackType> {

    /** Adds a copy, or grows the entry of an equal stack. */
    void add(StackType option);
    int size();
}
