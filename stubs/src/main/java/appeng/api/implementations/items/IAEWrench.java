// Stand-in for the AE2 API's appeng.api.implementations.items.IAEWrench.
package appeng.api.implementations.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** An item AE2 devices accept as a wrench. */
public interface IAEWrench {

    boolean canWrench(ItemStack wrench, EntityPlayer player, int x, int y, int z);
}
