// Stand-in for the AE2 API's appeng.api.storage.data.IAEItemStack.
package appeng.api.storage.data;

import net.minecraft.item.ItemStack;

public interface IAEItemStack extends IAEStack<IAEItemStack> {

    /** A new ItemStack of this item, its size capped at Integer.MAX_VALUE. */
    ItemStack getItemStack();
}
