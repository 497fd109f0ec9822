// Stand-in for the AE2 API's appeng.api.parts.IPartHelper.
package appeng.api.parts;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** AE2's part placement services. */
public interface IPartHelper {

    /** Lets AE2 render the part item. */
    void setItemBusRenderer(IPartItem i);

    /** Places the part item on the given side of the part host at x, y, z; true when placed. */
    boolean placeBus(ItemStack is, int x, int y, int z, int side, EntityPlayer player, World w);
}
