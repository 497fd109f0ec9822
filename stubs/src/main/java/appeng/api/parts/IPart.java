// Stand-in for the AE2 API's appeng.api.parts.IPart.
package appeng.api.parts;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import appeng.api.networking.IGridNode;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/** A device sitting on one side of a part host (a cable bus). */
public interface IPart extends IBoxProvider {

    ItemStack getItemStack(PartItemStack type);

    @SideOnly(Side.CLIENT)
    void renderInventory(IPartRenderHelper rh, RenderBlocks renderer);

    @SideOnly(Side.CLIENT)
    void renderStatic(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer);

    @SideOnly(Side.CLIENT)
    void renderDynamic(double x, double y, double z, IPartRenderHelper rh, RenderBlocks renderer);

    @SideOnly(Side.CLIENT)
    IIcon getBreakingTexture();

    boolean requireDynamicRender();

    boolean isSolid();

    boolean canConnectRedstone();

    void writeToNBT(NBTTagCompound data);

    void readFromNBT(NBTTagCompound data);

    int getLightLevel();

    boolean isLadder(EntityLivingBase entity);

    void onNeighborChanged();

    int isProvidingStrongPower();

    int isProvidingWeakPower();

    void writeToStream(ByteBuf data) throws IOException;

    /** Returns true when the client part must be drawn again. */
    boolean readFromStream(ByteBuf data) throws IOException;

    IGridNode getGridNode();

    void onEntityCollision(Entity entity);

    void removeFromWorld();

    void addToWorld();

    IGridNode getExternalFacingNode();

    void setPartHostInfo(ForgeDirection side, IPartHost host, TileEntity tile);

    boolean onActivate(EntityPlayer player, Vec3 pos);

    boolean onShiftActivate(EntityPlayer player, Vec3 pos);

    void getDrops(List<ItemStack> drops, boolean wrenched);

    int cableConnectionRenderTo();

    @SideOnly(Side.CLIENT)
    void randomDisplayTick(World world, int x, int y, int z, Random r);

    void onPlacement(EntityPlayer player, ItemStack held, ForgeDirection side);

    boolean canBePlacedOn(BusSupport what);
}
