// Stand-in for AE2's internal appeng.util.item.AEFluidStack (AE2-internal, not API).
package appeng.util.item;

import appeng.api.storage.data.IAEFluidStack;

import net.minecraftforge.fluids.FluidStack;

/** A fluid amount in AE2 storage; equal to another of the same fluid. */
public final class AEFluidStack extends AEStack<IAEFluidStack> implements IAEFluidStack {

    /** The fluid; its own amount is not used. */
    private final FluidStack definition;

    private AEFluidStack(FluidStack definition, long size) {
        this.definition = definition;
        setStackSize(size);
    }

    /** Null for a null stack. */
    public static AEFluidStack create(FluidStack fs) {
        return fs == null ? null : new AEFluidStack(fs.copy(), fs.amount);
    }

    @Override
    public FluidStack getFluidStack() {
        FluidStack stack = definition.copy();
        stack.amount = (int) Math.min(Integer.MAX_VALUE, getStackSize());
        return stack;
    }

    @Override
    public IAEFluidStack copy() {
        return new AEFluidStack(definition.copy(), getStackSize());
    }

    @Override
    public boolean isSameType(IAEFluidStack other) {
        return other instanceof AEFluidStack && definition.isFluidEqual(((AEFluidStack) other).definition);
    }

    @Override
    public String toString() {
        return getStackSize() + "x" + definition.getFluid().getName();
    }
}
