// Stand-in for the Waila API's mcp.mobius.waila.api.IWailaDataAccessor.
package mcp.mobius.waila.api;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/** What the client-side providers see of the block looked at. */
public interface IWailaDataAccessor {

    TileEntity getTileEntity();

    /** The tag the server's NBT providers filled. */
    NBTTagCompound getNBTData();
}
