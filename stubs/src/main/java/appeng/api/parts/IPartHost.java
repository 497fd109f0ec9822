// Stand-in for the AE2 API's appeng.api.parts.IPartHost.
package appeng.api.parts;

import appeng.api.util.AEColor;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/** A tile holding parts, one per side. */
public interface IPartHost {

    IPart getPart(ForgeDirection side);

    /** Sends the host's state to clients. */
    void markForUpdate();

    /** Marks the host as needing to be saved. */
    void markForSave();

    AEColor getColor();

    TileEntity getTile();
}
