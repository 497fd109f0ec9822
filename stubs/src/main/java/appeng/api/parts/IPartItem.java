// Stand-in for the AE2 API's appeng.api.parts.IPartItem.
package appeng.api.parts;

import net.minecraft.item.ItemStack;

/** An item that becomes a part when placed on a cable bus. */
public interface IPartItem {

    IPart createPartFromItemStack(ItemStack is);
}
