// Stand-in for Minecraft 1.7.10's net.minecraft.network.play.server.S35PacketUpdateTileEntity: a tile's description.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.tileentity.TileEntity;

public class S35PacketUpdateTileEntity extends Packet {

    private final int x;
    private final int y;
    private final int z;
    private final int action;
    private final NBTTagCompound tag;

    /** The tag is copied, as it would be written out when sent. */
    public S35PacketUpdateTileEntity(int x, int y, int z, int action, NBTTagCompound tag) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.action = action;
        this.tag = (NBTTagCompound) tag.func_74737_b();
    }

    public NBTTagCompound func_148857_g() {
        return tag;
    }

    @Override
    public void func_148833_a(INetHandler handler) {
        TileEntity tile = Minecraft.func_71410_x().field_71441_e.func_147438_o(x, y, z);
        // Every action goes straight to the tile's onDataPacket; vanilla's client handler reads
        // some vanilla tiles' NBT itself.
        if (tile != null) tile.onDataPacket(((NetHandlerPlayClient) handler).func_147298_b(), this);
    }
}
