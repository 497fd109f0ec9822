package su.telmenia.finesoulforge.part;

import appeng.api.implementations.IPowerChannelState;
import appeng.api.implementations.items.IAEWrench;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.parts.BusSupport;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartRenderHelper;
import appeng.api.parts.PartItemStack;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.network.GuiHandler;
import su.telmenia.finesoulforge.network.MessagePanelData;

/**
 * Common behaviour of the AE2 panel parts: the shared collision boxes, wrench turning, GUI opening
 * and the flags synced to the client.
 */
public abstract class PartSoulPanel implements IPart, IActionHost, IPowerChannelState {

    /** {@link #clientFlags} bits above the two spin bits. */
    protected static final int FLAG_POWERED = 1 << 2;
    protected static final int FLAG_BOOTING = 1 << 3;
    protected static final int FLAG_CHANNEL = 1 << 4;

    /** Squared interaction reach, matched against the squared distance to the panel's tile. */
    private static final double REACH_SQ = 8.0 * 8.0;

    /**
     * Never handed out directly. getItemStack returns copies.
     */
    private final ItemStack stack;

    protected IPartHost host;
    protected TileEntity tile;
    protected ForgeDirection side;
    /** Spin, 0 to 3, set from the player yaw on floor or ceiling placement and turned by a wrench. */
    protected byte spin;
    /** Subclass bits are carried here by {@link #networkFlags()}; {@link #spin} sits in the low
        two bits. Synced to the client alongside the spin. */
    protected int clientFlags;
    /**
     * -1 means not computed yet. getLightLevel fills it and onNeighborChanged resets it.
     */
    private float opacity = -1;

    protected PartSoulPanel(ItemStack stack) {
        this.stack = stack;
    }

    /** The panel part on the given side of the block at the position, or null. */
    public static PartSoulPanel at(World world, int x, int y, int z, ForgeDirection side) {
        TileEntity te = world.func_147438_o(x, y, z);
        IPart part = te instanceof IPartHost ? ((IPartHost) te).getPart(side) : null;
        return part instanceof PartSoulPanel ? (PartSoulPanel) part : null;
    }

    /** Snapshot for the open GUI; null unless a subclass provides one. */
    public MessagePanelData buildData(int windowId) {
        return null;
    }

    /** True while the player is in range and the panel is still in place. Checks the host tile and
        its part registration. */
    public boolean isUseableByPlayer(EntityPlayer player) {
        // tile is null until setPartHostInfo runs. The player must be in the same world and within
        // 8 blocks of the tile's centre, a squared distance up to 64.
        return tile != null
            && player.field_70170_p == tile.func_145831_w()
            && player.func_70092_e(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5, tile.field_145849_e + 0.5) <= REACH_SQ
            && isInPlace();
    }

    private boolean isInPlace() {
        // Fails once the tile is invalid, when the host no longer holds this part on its side, or
        // when the world holds another tile object at the position.
        return !tile.func_145837_r() && host.getPart(side) == this
            && tile.func_145831_w().func_147438_o(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e) == tile;
    }

    /** True when this panel may be opened for the given player; always true by default. */
    protected boolean mayOpen(EntityPlayer player) {
        return true;
    }

    /** The host's color, or transparent without a host. */
    protected AEColor color() {
        return host == null ? AEColor.Transparent : host.getColor();
    }

    /** Subclass flag bits appended to the synced flags. */
    protected int networkFlags() {
        return 0;
    }

    @Override
    public ItemStack getItemStack(PartItemStack type) {
        // Copied so callers cannot change the stored stack.
        ItemStack copy = stack.func_77946_l();
        // Network copies carry no NBT.
        if (type == PartItemStack.Network) copy.func_77982_d(null);
        return copy;
    }

    @Override
    public void getBoxes(IPartCollisionHelper boxes) {
        // A thin plate on the face. Whole pixels, 1/16 each.
        boxes.addBox(2, 2, 14, 14, 14, 16);
        // A smaller box behind the plate.
        boxes.addBox(4, 4, 13, 12, 12, 14);
    }

    @Override
    public boolean onActivate(EntityPlayer player, Vec3 pos) {
        // Runs on both sides. Only the server changes state, but both return true, so the client
        // also consumes the click.
        boolean server = !tile.func_145831_w().field_72995_K;
        // The wrench check comes before the sneak check, so a sneaking player holding a wrench
        // falls through to return false.
        if (!player.func_70093_af() && holdsWrench(player)) {
            if (server) turn();
            return true;
        }
        // Sneaking clicks are not handled here.
        if (player.func_70093_af()) return false;
        if (server && mayOpen(player)) {
            // Panel GUI ids are GuiHandler.PANEL plus the ordinal of the side the part sits on.
            player.openGui(FineSoulForge.instance, GuiHandler.PANEL + side.ordinal(), tile.func_145831_w(), tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
        }
        return true;
    }

    private boolean holdsWrench(EntityPlayer player) {
        ItemStack held = player.field_71071_by.func_70448_g();
        return held != null && held.func_77973_b() instanceof IAEWrench
            && ((IAEWrench) held.func_77973_b()).canWrench(held, player, tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
    }

    private void turn() {
        // The mask keeps the index in range for any stored byte. 0 goes to 1, 1 to 3, 3 to 2 and 2
        // to 0.
        spin = new byte[] {1, 3, 0, 2}[spin & 3]; // cycle 0, 1, 3, 2
        // The update sends the new spin to clients, and the save keeps it across reloads.
        host.markForUpdate();
        host.markForSave();
    }

    @Override
    public boolean onShiftActivate(EntityPlayer player, Vec3 pos) {
        return false;
    }

    @Override
    public void onPlacement(EntityPlayer player, ItemStack held, ForgeDirection placedSide) {
        // Only floor and ceiling placement reads the player yaw.
        if (placedSide == ForgeDirection.UP || placedSide == ForgeDirection.DOWN) {
            // The yaw in quarter turns plus 0.5 rounds to the nearest quarter, and the extra 2
            // adds a half turn. The mask keeps negative yaws within 0 to 3. Yaw 0 gives 2, yaw 90
            // gives 3 and yaw -90 gives 1.
            spin = (byte) (MathHelper.func_76128_c((player.field_70177_z * 4f / 360f) + 2.5) & 3);
        }
    }

    @Override
    public void setPartHostInfo(ForgeDirection partSide, IPartHost partHost, TileEntity partTile) {
        side = partSide;
        host = partHost;
        tile = partTile;
    }

    @Override
    public void writeToNBT(NBTTagCompound tag) {
        // Written even while it is -1, the uncomputed state.
        tag.func_74776_a("opacity", opacity);
        tag.func_74774_a("spin", spin);
    }

    @Override
    public void readFromNBT(NBTTagCompound tag) {
        // Without the key the current value stays, which is -1 on a fresh part.
        if (tag.func_74764_b("opacity")) opacity = tag.func_74760_g("opacity");
        // A missing key reads as 0.
        spin = tag.func_74771_c("spin");
    }

    @Override
    public void writeToStream(ByteBuf data) throws IOException {
        // Sent as one byte, so only bits 0 to 7 reach the client. Spin uses bits 0 and 1, and
        // networkFlags must stay within bits 2 to 7.
        clientFlags = (spin & 3) | networkFlags();
        data.writeByte(clientFlags);
    }

    @Override
    public boolean readFromStream(ByteBuf data) throws IOException {
        int old = clientFlags;
        // The byte is sign-extended, so bit 7 makes the value negative. The spin is taken from the
        // low two bits either way.
        clientFlags = data.readByte();
        spin = (byte) (clientFlags & 3);
        // True only when the flags changed.
        return clientFlags != old;
    }

    @Override
    public boolean isPowered() {
        return (clientFlags & FLAG_POWERED) != 0;
    }

    @Override
    public boolean isActive() {
        // Active needs both the power bit and the channel bit. Either one alone is not enough.
        return (clientFlags & (FLAG_POWERED | FLAG_CHANNEL)) == (FLAG_POWERED | FLAG_CHANNEL);
    }

    /**
     * The face lights when the panel is powered, scaled by how much light the adjacent block lets
     * through. The opacity is cached until a neighbor changes.
     */
    @Override
    public int getLightLevel() {
        // The cached value is 255 minus the light opacity of the block in front of the face.
        if (opacity < 0) opacity = 255 - tile.func_145831_w().getBlockLightOpacity(tile.field_145851_c + side.offsetX, tile.field_145848_d + side.offsetY, tile.field_145849_e + side.offsetZ);
        // Powered with air in front gives 9. A neighbour opacity of 3 gives 9 times 252/255,
        // truncated to 8. Unpowered is always 0.
        return (int) ((isPowered() ? 9 : 0) * (opacity / 255f));
    }

    @Override
    public void onNeighborChanged() {
        // Dropping the cache makes the next getLightLevel read the neighbour again.
        opacity = -1;
        host.markForUpdate();
    }

    @Override
    public boolean canBePlacedOn(BusSupport what) {
        return what == BusSupport.CABLE;
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection direction) {
        return AECableType.GLASS;
    }

    @Override
    public int cableConnectionRenderTo() {
        return 3;
    }

    @Override
    public IGridNode getGridNode() {
        // There is no grid node by default. The directional and actionable lookups delegate here,
        // so overriding this one method covers all three.
        return null;
    }

    @Override
    public IGridNode getGridNode(ForgeDirection direction) {
        return getGridNode();
    }

    @Override
    public IGridNode getActionableNode() {
        return getGridNode();
    }

    @Override
    public IGridNode getExternalFacingNode() {
        return null;
    }

    @Override
    public void securityBreak() {}

    // ---- IPart, default server and client behaviour ----

    @Override
    public void addToWorld() {}

    @Override
    public void removeFromWorld() {}

    @Override
    public boolean requireDynamicRender() {
        return false;
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    public boolean canConnectRedstone() {
        return false;
    }

    @Override
    public boolean isLadder(EntityLivingBase entity) {
        return false;
    }

    @Override
    public int isProvidingStrongPower() {
        return 0;
    }

    @Override
    public int isProvidingWeakPower() {
        return 0;
    }

    @Override
    public void onEntityCollision(Entity entity) {}

    @Override
    public void getDrops(List drops, boolean wrenched) {}

    @SideOnly(Side.CLIENT)
    @Override
    public void renderInventory(IPartRenderHelper helper, RenderBlocks renderer) {}

    @SideOnly(Side.CLIENT)
    @Override
    public void renderStatic(int x, int y, int z, IPartRenderHelper helper, RenderBlocks renderer) {}

    @SideOnly(Side.CLIENT)
    @Override
    public void renderDynamic(double x, double y, double z, IPartRenderHelper helper, RenderBlocks renderer) {}

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon getBreakingTexture() { return null; }

    @SideOnly(Side.CLIENT)
    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random random) {}
}
