// Stand-in for the AE2 API's appeng.api.storage.IStorageHelper.
package appeng.api.storage;

import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/** Makes AE2 stacks. */
public interface IStorageHelper {

    /** Null for a null stack. */
    IAEItemStack createItemStack(ItemStack is);

    /** Null for a null stack. */
    IAEFluidStack createFluidStack(FluidStack is);
}
