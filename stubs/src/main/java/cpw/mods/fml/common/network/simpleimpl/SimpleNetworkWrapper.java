// Stand-in for FML's cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper: messages as bytes on a player's connection.
package cpw.mods.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;

public class SimpleNetworkWrapper {

    /** One registered message type: its discriminator, handler and the side that handles it. */
    public static final class Registration {
        public final Class<? extends IMessage> type;
        public final Side side;
        public final int discriminator;
        final IMessageHandler<IMessage, IMessage> handler;

        Registration(Class<? extends IMessage> type, int discriminator, Side side,
                IMessageHandler<IMessage, IMessage> handler) {
            this.type = type;
            this.discriminator = discriminator;
            this.side = side;
            this.handler = handler;
        }
    }

    public final String name;
    private final List<Registration> registrations = new ArrayList<Registration>();

    /**
     * Here the name only appears in the error from registration(), while FML's constructor opens a
     * network channel under it.
     */
    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> type, int discriminator, Side side) {
        try {
            registrations.add(new Registration(type, discriminator, side,
                (IMessageHandler<IMessage, IMessage>) handlerClass.newInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public List<Registration> registrations() {
        return registrations;
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        player.field_71135_a.field_147371_a.sendToClient(packet(message, Side.CLIENT));
    }

    public void sendToServer(IMessage message) {
        Minecraft.func_71410_x().field_71439_g.field_71174_a.func_147297_a(packet(message, Side.SERVER));
    }

    /** Encodes now; the receiving side decodes a fresh message when the packet is delivered. */
    private Packet packet(IMessage message, final Side to) {
        final Registration reg = registration(message.getClass(), to);
        final ByteBuf buf = Unpooled.buffer();
        buf.writeByte(reg.discriminator);
        message.toBytes(buf);
        return new Packet() {
            @Override
            public void func_148833_a(INetHandler handler) {
                // The discriminator byte is skipped, not read back to pick the message class, so
                // the packet decodes with the registration found when it was sent; FML's codec
                // looks the class up by that byte.
                buf.readByte();
                IMessage received;
                try {
                    received = reg.type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                received.fromBytes(buf);
                IMessage reply = reg.handler.onMessage(received, new MessageContext(handler, to));
                if (reply == null) return;
                if (to == Side.SERVER) {
                    ((NetHandlerPlayServer) handler).field_147371_a.sendToClient(packet(reply, Side.CLIENT));
                } else {
                    ((net.minecraft.client.network.NetHandlerPlayClient) handler).func_147298_b()
                        .sendToServer(packet(reply, Side.SERVER));
                }
            }
        };
    }

    private Registration registration(Class<?> type, Side side) {
        for (Registration r : registrations) {
            if (r.type == type && r.side == side) return r;
        }
        throw new IllegalArgumentException(type.getName() + " is not registered for the " + side + " side of " + name);
    }
}
