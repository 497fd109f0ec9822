// Stand-in for the AE2 API's appeng.api.networking.IGridBlock.
package appeng.api.networking;

import java.util.EnumSet;

import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

/** Describes a grid node to the grid; written by the node's owner. */
public interface IGridBlock {

    double getIdlePowerUsage();

    EnumSet<GridFlags> getFlags();

    boolean isWorldAccessible();

    DimensionalCoord getLocation();

    AEColor getGridColor();

    void onGridNotification(GridNotification notification);

    /** Called when the grid's state changes: membership, power or channels. */
    void setNetworkStatus(IGrid grid, int channelsInUse);

    EnumSet<ForgeDirection> getConnectableSides();

    IGridHost getMachine();

    /** Called when the grid's membership changes. */
    void gridChanged();

    ItemStack getMachineRepresentation();
}
