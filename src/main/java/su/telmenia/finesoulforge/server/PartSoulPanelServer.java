/*
 * Gives the panel part a grid node on the server and turns what the grid reports into data for the
 * panel screen. addToWorld creates the node and removeFromWorld destroys it; while there is none,
 * networkFlags gives 0 and state gives ME_NO_NETWORK. The node's grid block sends status and grid
 * changes to networkChanged, which asks the host for an update only when the powered, booting and
 * channel flags differ from those last sent. listed and buildData both walk machines(), which
 * reads the grid's machines only while the state is online.
 */
package su.telmenia.finesoulforge.server;

import appeng.api.AEApi;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridNotification;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.pathing.IPathingGrid;
import appeng.api.parts.PartItemStack;
import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finesoulforge.network.MessagePanelData;
import su.telmenia.finesoulforge.part.PartSoulPanel;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/** The panel on the server: its own grid node, and the list of the machines on its network. */
public class PartSoulPanelServer extends PartSoulPanel {

    /**
     * Null until addToWorld and again after removeFromWorld; every reader here checks for that.
     */
    private IGridNode node;
    /**
     * Flags last announced to clients; it starts at 0, so a node that comes up with no flags set
     * triggers no update.
     */
    private int sentFlags;

    public PartSoulPanelServer(ItemStack stack) {
        super(stack);
    }

    @Override
    public void addToWorld() {
        // The null check keeps a repeated addToWorld from creating a second node.
        if (node == null) node = AEApi.instance().createGridNode(new PanelGridBlock());
    }

    @Override
    public void removeFromWorld() {
        if (node != null) {
            node.destroy();
            // Clearing it makes the panel read as off the network from then on.
            node = null;
        }
    }

    @Override
    public IGridNode getGridNode() {
        return node;
    }

    @Override
    protected int networkFlags() {
        if (node == null || node.getGrid() == null) return 0;
        IGrid grid = node.getGrid();
        int flags = 0;
        // Each flag is its own bit, so a powered grid that is still booting gives FLAG_POWERED |
        // FLAG_BOOTING.
        if (((IEnergyGrid) grid.getCache(IEnergyGrid.class)).isNetworkPowered()) flags |= FLAG_POWERED;
        if (((IPathingGrid) grid.getCache(IPathingGrid.class)).isNetworkBooting()) flags |= FLAG_BOOTING;
        if (node.meetsChannelRequirements()) flags |= FLAG_CHANNEL;
        return flags;
    }

    /** Clients see the new state once the flags change. */
    private void networkChanged() {
        int flags = networkFlags();
        // sentFlags only moves when an update can be requested, so a change seen while host is
        // null is still sent on a later call.
        if (flags != sentFlags && host != null) {
            sentFlags = flags;
            host.markForUpdate();
        }
    }

    private int state() {
        return node == null ? TileSoulTransformer.ME_NO_NETWORK : TileSoulTransformerServer.meState(node);
    }

    /** The machines on the panel's network, while it is online. */
    private List<TileSoulTransformerServer> machines() {
        List<TileSoulTransformerServer> machines = new ArrayList<TileSoulTransformerServer>();
        // Any state but online gives an empty list, so listed returns null and buildData sends no
        // entries.
        if (state() != TileSoulTransformer.ME_ONLINE) return machines;
        for (IGridNode n : node.getGrid().getMachines(TileSoulTransformerServer.class)) {
            machines.add((TileSoulTransformerServer) n.getMachine());
        }
        return machines;
    }

    /** The listed machine at the position, or null. */
    public TileSoulTransformerServer listed(int x, int y, int z) {
        for (TileSoulTransformerServer m : machines()) {
            if (m.field_145851_c == x && m.field_145848_d == y && m.field_145849_e == z) return m;
        }
        return null;
    }

    @Override
    public MessagePanelData buildData(int windowId) {
        List<MessagePanelData.Entry> entries = new ArrayList<MessagePanelData.Entry>();
        for (TileSoulTransformerServer m : machines()) {
            MessagePanelData.Entry e = new MessagePanelData.Entry();
            e.x = m.field_145851_c;
            e.y = m.field_145848_d;
            e.z = m.field_145849_e;
            e.dimension = m.func_145831_w().field_73011_w.field_76574_g;
            ItemStack cage = m.func_70301_a(TileSoulTransformer.SLOT_CAGE);
            // The stack is copied, so later changes in the machine's slot don't reach the message.
            e.cage = cage == null ? null : cage.func_77946_l();
            e.flags = m.getStatusFlags();
            e.meState = m.getMeState();
            e.progress = permille(m.getProgress(), m.getCycleTicks());
            e.energy = permille(m.getEnergy(), m.getEnergyCapacity());
            e.xp = permille(m.getTank().getFluidAmount(), m.getTank().getCapacity());
            e.running = m.isRunning();
            e.enabled = m.settings.enabled;
            entries.add(e);
        }
        return new MessagePanelData(windowId, state(), entries);
    }

    private static int permille(long part, long whole) {
        // Per mille capped at 1000, and 0 when the whole is not positive: 250 of 1000 gives 250,
        // 3000 of 2000 gives 1000. The arithmetic is done in long, so part * 1000 can't overflow
        // for int inputs.
        return whole <= 0 ? 0 : (int) Math.min(1000, part * 1000 / whole);
    }

    /** The panel on the network: a terminal, so it needs a channel. */
    private final class PanelGridBlock implements IGridBlock {

        @Override
        public double getIdlePowerUsage() {
            return 0.5;
        }

        @Override
        public EnumSet<GridFlags> getFlags() {
            // Requiring a channel is what gives meetsChannelRequirements, and so FLAG_CHANNEL, its
            // meaning.
            return EnumSet.of(GridFlags.REQUIRE_CHANNEL);
        }

        @Override
        public boolean isWorldAccessible() {
            return false;
        }

        @Override
        public DimensionalCoord getLocation() {
            return new DimensionalCoord(tile);
        }

        @Override
        public AEColor getGridColor() {
            return color();
        }

        @Override
        public void onGridNotification(GridNotification notification) {
        }

        @Override
        public void setNetworkStatus(IGrid grid, int channelsInUse) {
            // Status and grid changes both go to networkChanged, which decides whether clients
            // need an update.
            networkChanged();
        }

        @Override
        public EnumSet<ForgeDirection> getConnectableSides() {
            return EnumSet.noneOf(ForgeDirection.class);
        }

        @Override
        public IGridHost getMachine() {
            return PartSoulPanelServer.this;
        }

        @Override
        public void gridChanged() {
            networkChanged();
        }

        @Override
        public ItemStack getMachineRepresentation() {
            return getItemStack(PartItemStack.Network);
        }
    }
}
