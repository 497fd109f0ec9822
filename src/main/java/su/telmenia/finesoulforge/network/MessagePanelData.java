/*
 * Carries one panel's window id, state byte and list of per-position entries, and its handler
 * passes the decoded message to the proxy. toBytes and fromBytes write and read the same fields in
 * the same order. A field added to Entry must go in at the same position in both, or every later
 * read shifts.
 */
package su.telmenia.finesoulforge.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import su.telmenia.finesoulforge.FineSoulForge;

/**
 * Snapshot for one open panel: the window it belongs to, the panel state byte and a list of
 * entries. At most {@link #MAX_ENTRIES} entries are written or read.
 */
public class MessagePanelData implements IMessage {

    /**
     * Both ends clamp the entry count to this, so a list of 300 entries sends only its first 256.
     */
    private static final int MAX_ENTRIES = 256;

    /** Plain data holder for one listed position and its state. */
    public static final class Entry {
        public int x, y, z, dimension;
        public ItemStack cage;
        public int flags;
        public int meState;
        public int progress;
        public int energy;
        public int xp;
        public boolean running;
        public boolean enabled;
    }

    public int windowId;
    public int panelState;
    /**
     * fromBytes appends to this list, so it holds only decoded entries when the message was made
     * with the no-argument constructor.
     */
    public List<Entry> entries = new ArrayList<Entry>();

    public MessagePanelData() {}

    public MessagePanelData(int windowId, int panelState, List<Entry> entries) {
        this.windowId = windowId;
        this.panelState = panelState;
        this.entries = entries;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        windowId = buf.readInt();
        // Read back as a signed byte: a panelState of 200 arrives as -56.
        panelState = buf.readByte();
        // The count travels as an unsigned short, and anything above 256 is cut to 256.
        int count = Math.min(buf.readUnsignedShort(), MAX_ENTRIES);
        for (int i = 0; i < count; i++) {
            Entry e = new Entry();
            e.x = buf.readInt();
            e.y = buf.readInt();
            e.z = buf.readInt();
            e.dimension = buf.readInt();
            e.cage = ByteBufUtils.readItemStack(buf);
            e.flags = buf.readInt();
            e.meState = buf.readByte();
            // Progress, energy and xp travel as shorts, so only their low 16 bits survive: an
            // energy of 40000 is read back as -25536.
            e.progress = buf.readShort();
            e.energy = buf.readShort();
            e.xp = buf.readShort();
            e.running = buf.readBoolean();
            e.enabled = buf.readBoolean();
            entries.add(e);
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(windowId);
        buf.writeByte(panelState);
        int count = Math.min(entries.size(), MAX_ENTRIES);
        buf.writeShort(count);
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            buf.writeInt(e.x);
            buf.writeInt(e.y);
            buf.writeInt(e.z);
            buf.writeInt(e.dimension);
            ByteBufUtils.writeItemStack(buf, e.cage);
            buf.writeInt(e.flags);
            buf.writeByte(e.meState);
            buf.writeShort(e.progress);
            buf.writeShort(e.energy);
            buf.writeShort(e.xp);
            buf.writeBoolean(e.running);
            buf.writeBoolean(e.enabled);
        }
    }

    public static class Handler implements IMessageHandler<MessagePanelData, IMessage> {
        @Override
        public IMessage onMessage(MessagePanelData message, MessageContext ctx) {
            FineSoulForge.proxy.panelDataReceived(message);
            // Returning null sends no reply message.
            return null;
        }
    }
}
