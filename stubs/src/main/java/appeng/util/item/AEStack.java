// Stand-in for AE2's internal appeng.util.item.AEStack: the size part of an AE2 stack (AE2-internal, not API).
package appeng.util.item;

import appeng.api.storage.data.IAEStack;

public abstract class AEStack<StackType extends IAEStack<StackType>> implements IAEStack<StackType> {

    private long stackSize;

    @Override
    public long getStackSize() {
        return stackSize;
    }

    @Override
    @SuppressWarnings("unchecked")
    public StackType setStackSize(long size) {
        stackSize = size;
        return (StackType) this;
    }

    /** True when both stand for the same thing, whatever their sizes. */
    public abstract boolean isSameType(StackType other);
}
