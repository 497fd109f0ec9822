// Stand-in for the AE2 API's appeng.api.storage.data.IAEFluidStack.
package appeng.api.storage.data;

import net.minecraftforge.fluids.FluidStack;

public interface IAEFluidStack extends IAEStack<IAEFluidStack> {

    /** A new FluidStack of this fluid, its amount capped at Integer.MAX_VALUE. */
    FluidStack getFluidStack();
}
