/*
 * Copies the current synced settings into a message, writes them in a fixed field order and, on
 * arrival, stores every decoded value back into SyncedSettings and marks it received. fromCurrent
 * fills the message, toBytes and fromBytes must keep the same order, and the handler is what
 * writes the shared settings. Int arrays and string sets carry their own length prefix, and the
 * last double may be absent from the stream.
 */
package su.telmenia.finesoulforge.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

import su.telmenia.finesoulforge.SyncedSettings;

/** Snapshot of all synced settings; the handler stores it in {@link SyncedSettings}. */
public class MessageSettings implements IMessage {

    private int[] cycleTicks;
    private boolean energyEnabled;
    private int[] speedCost;
    private int[] yieldCost;
    private int bossCost;
    private double costMultiplier;
    private int meCost;
    private int bloodCost;
    private int essentiaCost;
    private int mbPerXp;
    private boolean allowCapturingBosses;
    private double normalCaptureHealth;
    private double bossCaptureHealth;
    private Set<String> cageBlacklist;
    private Set<String> extraBosses;
    /**
     * Stays at one in 300 when fromBytes finds no trailing double.
     */
    private double bookBurnChance = 1.0 / 300.0;

    public static MessageSettings fromCurrent() {
        MessageSettings m = new MessageSettings();
        // The int arrays are cloned, so later edits to SyncedSettings do not reach this message,
        // while the two string sets below are shared by reference.
        m.cycleTicks = SyncedSettings.cycleTicks.clone();
        m.energyEnabled = SyncedSettings.energyEnabled;
        m.speedCost = SyncedSettings.speedCost.clone();
        m.yieldCost = SyncedSettings.yieldCost.clone();
        m.bossCost = SyncedSettings.bossCost;
        m.costMultiplier = SyncedSettings.costMultiplier;
        m.meCost = SyncedSettings.meCost;
        m.bloodCost = SyncedSettings.bloodCost;
        m.essentiaCost = SyncedSettings.essentiaCost;
        m.mbPerXp = SyncedSettings.mbPerXp;
        m.allowCapturingBosses = SyncedSettings.allowCapturingBosses;
        m.normalCaptureHealth = SyncedSettings.normalCaptureHealth;
        m.bossCaptureHealth = SyncedSettings.bossCaptureHealth;
        m.cageBlacklist = SyncedSettings.cageBlacklist;
        m.extraBosses = SyncedSettings.extraBosses;
        m.bookBurnChance = SyncedSettings.bookBurnChance;
        return m;
    }

    private static int[] readInts(ByteBuf buf) {
        // The length byte is clamped to 1..16: a length of 0 still reads one int, and a length of
        // 20 reads only 16.
        int[] arr = new int[Math.max(1, Math.min(buf.readUnsignedByte(), 16))];
        for (int i = 0; i < arr.length; i++) arr[i] = buf.readInt();
        return arr;
    }

    private static void writeInts(ByteBuf buf, int[] arr) {
        // The length is written as a single byte, the same prefix readInts reads and clamps.
        buf.writeByte(arr.length);
        for (int v : arr) buf.writeInt(v);
    }

    private static Set<String> readStrings(ByteBuf buf) {
        Set<String> set = new HashSet<String>();
        // Unsigned count matching the short written by writeStrings; an empty set sends only this
        // two-byte prefix.
        int count = buf.readUnsignedShort();
        // Duplicate strings collapse in the HashSet, so the set can end up smaller than count.
        for (int i = 0; i < count; i++) set.add(ByteBufUtils.readUTF8String(buf));
        return set;
    }

    private static void writeStrings(ByteBuf buf, Set<String> set) {
        buf.writeShort(set.size());
        for (String s : set) ByteBufUtils.writeUTF8String(buf, s);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Fields are read in exactly the order toBytes writes them, and reordering either side
        // shifts every later read.
        cycleTicks = readInts(buf);
        energyEnabled = buf.readBoolean();
        speedCost = readInts(buf);
        yieldCost = readInts(buf);
        bossCost = buf.readInt();
        costMultiplier = buf.readDouble();
        meCost = buf.readInt();
        bloodCost = buf.readInt();
        essentiaCost = buf.readInt();
        mbPerXp = buf.readInt();
        allowCapturingBosses = buf.readBoolean();
        normalCaptureHealth = buf.readDouble();
        bossCaptureHealth = buf.readDouble();
        cageBlacklist = readStrings(buf);
        extraBosses = readStrings(buf);
        // Optional trailing field; the default stays when it is absent.
        if (buf.isReadable(Double.BYTES)) bookBurnChance = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        writeInts(buf, cycleTicks);
        buf.writeBoolean(energyEnabled);
        writeInts(buf, speedCost);
        writeInts(buf, yieldCost);
        buf.writeInt(bossCost);
        buf.writeDouble(costMultiplier);
        buf.writeInt(meCost);
        buf.writeInt(bloodCost);
        buf.writeInt(essentiaCost);
        buf.writeInt(mbPerXp);
        buf.writeBoolean(allowCapturingBosses);
        buf.writeDouble(normalCaptureHealth);
        buf.writeDouble(bossCaptureHealth);
        writeStrings(buf, cageBlacklist);
        writeStrings(buf, extraBosses);
        // Always written, so the optional read at the end of fromBytes finds it when both ends use
        // this layout.
        buf.writeDouble(bookBurnChance);
    }

    public static class Handler implements IMessageHandler<MessageSettings, IMessage> {
        @Override
        public IMessage onMessage(MessageSettings message, MessageContext ctx) {
            // The decoded arrays and sets are installed as they are, replacing the previous
            // objects rather than filling them.
            SyncedSettings.cycleTicks = message.cycleTicks;
            SyncedSettings.energyEnabled = message.energyEnabled;
            SyncedSettings.speedCost = message.speedCost;
            SyncedSettings.yieldCost = message.yieldCost;
            SyncedSettings.bossCost = message.bossCost;
            SyncedSettings.costMultiplier = message.costMultiplier;
            SyncedSettings.meCost = message.meCost;
            SyncedSettings.bloodCost = message.bloodCost;
            SyncedSettings.essentiaCost = message.essentiaCost;
            SyncedSettings.mbPerXp = message.mbPerXp;
            SyncedSettings.allowCapturingBosses = message.allowCapturingBosses;
            SyncedSettings.normalCaptureHealth = message.normalCaptureHealth;
            SyncedSettings.bossCaptureHealth = message.bossCaptureHealth;
            SyncedSettings.cageBlacklist = message.cageBlacklist;
            SyncedSettings.extraBosses = message.extraBosses;
            SyncedSettings.bookBurnChance = message.bookBurnChance;
            // Set only after every value above has been stored.
            SyncedSettings.received = true;
            return null;
        }
    }
}
