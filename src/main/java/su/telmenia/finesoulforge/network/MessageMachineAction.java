package su.telmenia.finesoulforge.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import su.telmenia.finesoulforge.FineSoulForge;

/**
 * A click on a machine's or a panel's screen: the window it came from, the action and its value.
 * Panel actions also name the listed machine by its position.
 */
public class MessageMachineAction implements IMessage {

    public int windowId;
    public int action;
    public int value;
    public int x, y, z;

    public MessageMachineAction() {}

    public MessageMachineAction(int windowId, int action, int value) {
        this.windowId = windowId;
        this.action = action;
        this.value = value;
    }

    /** Names the machine the action is for; returns this message. */
    public MessageMachineAction at(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        windowId = buf.readInt();
        action = buf.readInt();
        value = buf.readInt();
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(windowId);
        buf.writeInt(action);
        buf.writeInt(value);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
    }

    public static class Handler implements IMessageHandler<MessageMachineAction, IMessage> {
        @Override
        public IMessage onMessage(MessageMachineAction message, MessageContext ctx) {
            FineSoulForge.proxy.machineAction(ctx.getServerHandler().field_147369_b, message);
            return null;
        }
    }
}
