// Stand-in for FML's cpw.mods.fml.common.network.simpleimpl.MessageContext: the side and connection a message came through.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {

    public final Side side;
    private final INetHandler handler;

    public MessageContext(INetHandler handler, Side side) {
        this.handler = handler;
        this.side = side;
    }

    public NetHandlerPlayServer getServerHandler() {
        return (NetHandlerPlayServer) handler;
    }
}
