// Stand-in for AE2's internal appeng.tile.networking.TileCableBus, the cable bus tile that hosts parts (AE2-internal, not API).
package appeng.tile.networking;

import java.io.IOException;
import java.util.EnumSet;

import appeng.api.AEApi;
import appeng.api.exceptions.FailedConnection;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridNotification;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridConnection;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartItem;
import appeng.api.parts.PartItemStack;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * A glass cable with up to one part per side. On the server the cable has its own grid node
 * (no channel needed), and every part's node is connected to it as the cable would.
 */
public class TileCableBus extends TileEntity implements IPartHost, IGridHost {

    private final IPart[] parts = new IPart[6];
    private final IGridConnection[] connections = new IGridConnection[6];
    private IGridNode cableNode;
    /** Server only: the cable node exists and the parts were added to the world. */
    private boolean inWorld;

    @Override
    public IPart getPart(ForgeDirection side) {
        return side == null || side == ForgeDirection.UNKNOWN ? null : parts[side.ordinal()];
    }

    /** Called by part placement on the server: puts the part on a free side and joins it up. */
    public void placePart(ForgeDirection side, IPart part, EntityPlayer player, ItemStack held) {
        joinWorld();
        parts[side.ordinal()] = part;
        part.setPartHostInfo(side, this, this);
        part.onPlacement(player, held, side);
        part.addToWorld();
        connect(side);
        markForUpdate();
        markForSave();
    }

    @Override
    public void markForUpdate() {
        if (field_145850_b != null) field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public void markForSave() {
        if (field_145850_b != null) func_70296_d();
    }

    @Override
    public AEColor getColor() {
        return AEColor.Transparent;
    }

    @Override
    public TileEntity getTile() {
        return this;
    }

    /** The part's outward node on that side, else the cable's node (made now if need be). */
    @Override
    public IGridNode getGridNode(ForgeDirection dir) {
        IPart part = getPart(dir);
        IGridNode external = part == null ? null : part.getExternalFacingNode();
        if (external != null) return external;
        joinWorld();
        return cableNode;
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.GLASS;
    }

    /** The owner may no longer use this cable: it is removed. */
    @Override
    public void securityBreak() {
        if (field_145850_b != null) field_145850_b.func_147468_f(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public void func_145845_h() {
        joinWorld();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        leaveWorld();
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        leaveWorld();
    }

    /** On a server world and not yet in it: make the cable node, add the parts and connect them. */
    private void joinWorld() {
        if (inWorld || field_145850_b == null || field_145850_b.field_72995_K || func_145837_r()) return;
        inWorld = true;
        cableNode = AEApi.instance().createGridNode(new CableGridBlock());
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            IPart part = getPart(side);
            if (part != null) {
                part.addToWorld();
                connect(side);
            }
        }
    }

    private void leaveWorld() {
        if (!inWorld) return;
        inWorld = false;
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            IPart part = getPart(side);
            if (part != null) {
                disconnect(side);
                part.removeFromWorld();
            }
        }
        cableNode.destroy();
        cableNode = null;
    }

    private void connect(ForgeDirection side) {
        IGridNode node = getPart(side).getGridNode();
        if (node == null || cableNode == null) return;
        try {
            connections[side.ordinal()] = AEApi.instance().createGridConnection(node, cableNode);
        } catch (FailedConnection e) {
            throw new IllegalStateException("part on " + side + " could not join the cable", e);
        }
    }

    private void disconnect(ForgeDirection side) {
        IGridConnection connection = connections[side.ordinal()];
        connections[side.ordinal()] = null;
        if (connection != null) connection.destroy();
    }

    // ---- saving: each part's item stack and its own NBT, per side ----

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            IPart part = getPart(side);
            if (part == null) continue;
            tag.func_74782_a("def:" + side.ordinal(), part.getItemStack(PartItemStack.World).func_77955_b(new NBTTagCompound()));
            NBTTagCompound extra = new NBTTagCompound();
            part.writeToNBT(extra);
            tag.func_74782_a("extra:" + side.ordinal(), extra);
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // Parts already in the world leave it; the next tick adds the loaded ones.
        leaveWorld();
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            String key = "def:" + side.ordinal();
            IPart part = tag.func_150297_b(key, 10) ? createPart(side, tag.func_74775_l(key)) : null;
            if (part != null) part.readFromNBT(tag.func_74775_l("extra:" + side.ordinal()));
            parts[side.ordinal()] = part;
        }
    }

    /** A part made from a saved or sent item stack, hosted on that side; null if the stack is none. */
    private IPart createPart(ForgeDirection side, NBTTagCompound stackTag) {
        ItemStack stack = ItemStack.func_77949_a(stackTag);
        if (stack == null || !(stack.func_77973_b() instanceof IPartItem)) return null;
        IPart part = ((IPartItem) stack.func_77973_b()).createPartFromItemStack(stack);
        if (part != null) part.setPartHostInfo(side, this, this);
        return part;
    }

    // ---- client sync: per side the part's item stack and the bytes of writeToStream ----

    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            IPart part = getPart(side);
            if (part == null) continue;
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74782_a("Item", part.getItemStack(PartItemStack.Network).func_77955_b(new NBTTagCompound()));
            ByteBuf data = Unpooled.buffer();
            try {
                part.writeToStream(data);
            } catch (IOException e) {
                throw new IllegalStateException("part on " + side + " could not write its stream", e);
            }
            byte[] bytes = new byte[data.readableBytes()];
            data.readBytes(bytes);
            entry.func_74773_a("Data", bytes);
            tag.func_74782_a("Part" + side.ordinal(), entry);
        }
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, tag);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
        NBTTagCompound tag = packet.func_148857_g();
        for (ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
            String key = "Part" + side.ordinal();
            if (!tag.func_150297_b(key, 10)) {
                parts[side.ordinal()] = null;
                continue;
            }
            NBTTagCompound entry = tag.func_74775_l(key);
            IPart part = getPart(side);
            ItemStack sent = ItemStack.func_77949_a(entry.func_74775_l("Item"));
            if (part == null || !part.getItemStack(PartItemStack.Network).func_77969_a(sent)) {
                part = createPart(side, entry.func_74775_l("Item"));
                parts[side.ordinal()] = part;
            }
            if (part == null) continue;
            try {
                part.readFromStream(Unpooled.wrappedBuffer(entry.func_74770_j("Data")));
            } catch (IOException e) {
                throw new IllegalStateException("part on " + side + " could not read its stream", e);
            }
        }
    }

    /** The cable's own node: no channel needed, connects on every side. */
    private final class CableGridBlock implements IGridBlock {

        @Override
        public double getIdlePowerUsage() {
            return 0;
        }

        @Override
        public EnumSet<GridFlags> getFlags() {
            return EnumSet.noneOf(GridFlags.class);
        }

        @Override
        public boolean isWorldAccessible() {
            return true;
        }

        @Override
        public DimensionalCoord getLocation() {
            return new DimensionalCoord(TileCableBus.this);
        }

        @Override
        public AEColor getGridColor() {
            return AEColor.Transparent;
        }

        @Override
        public void onGridNotification(GridNotification notification) {
        }

        @Override
        public void setNetworkStatus(IGrid grid, int channelsInUse) {
        }

        @Override
        public EnumSet<ForgeDirection> getConnectableSides() {
            return EnumSet.complementOf(EnumSet.of(ForgeDirection.UNKNOWN));
        }

        @Override
        public IGridHost getMachine() {
            return TileCableBus.this;
        }

        @Override
        public void gridChanged() {
        }

        @Override
        public ItemStack getMachineRepresentation() {
            return null;
        }
    }
}
