// Stand-in for the AE2 API's appeng.api.storage.data.IAEStack.
package appeng.api.storage.data;

/** A stack in AE2 storage, with a long size. */
public interface IAEStack<StackType extends IAEStack> {

    long getStackSize();

    StackType setStackSize(long stackSize);

    StackType copy();
}
