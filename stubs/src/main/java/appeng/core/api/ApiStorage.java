// Stand-in for AE2's internal appeng.core.api.ApiStorage (AE2-internal, not API).
package appeng.core.api;

import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEItemStack;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * Passes each stack to AEItemStack.create or AEFluidStack.create and returns the result.
 */
public class ApiStorage implements IStorageHelper {

    @Override
    public IAEItemStack createItemStack(ItemStack is) {
        return AEItemStack.create(is);
    }

    @Override
    public IAEFluidStack createFluidStack(FluidStack is) {
        return AEFluidStack.create(is);
    }
}
