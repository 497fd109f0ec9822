/*
 * Client-side proxy hooks: registerRenderers wires up the machine's block render handler, its tile
 * entity renderer, a resource-reload listener and the overlay handlers, and the remaining methods
 * build client GUIs and panel parts. The render id must be stored on BlockSoulTransformer before
 * the block handler is built, because the block reports that static field as its render type.
 * Panel data messages reach only an open GuiSoulPanel. Machine ticks and removal drive the
 * MachineAnimation kept in the tile's clientState.
 */
package su.telmenia.finesoulforge.client;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import su.telmenia.finesoulforge.CommonProxy;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.block.BlockSoulTransformer;
import su.telmenia.finesoulforge.client.gui.CaptureHud;
import su.telmenia.finesoulforge.client.gui.GuiSoulPanel;
import su.telmenia.finesoulforge.client.gui.GuiSoulTransformer;
import su.telmenia.finesoulforge.client.handler.FluidIconHandler;
import su.telmenia.finesoulforge.client.render.MachineAnimation;
import su.telmenia.finesoulforge.client.render.PartSoulPanelClient;
import su.telmenia.finesoulforge.client.render.RenderSoulTransformer;
import su.telmenia.finesoulforge.client.render.SelectionOutline;
import su.telmenia.finesoulforge.client.render.SoulTransformerBlockRenderer;
import su.telmenia.finesoulforge.client.render.SoulTransformerModel;
import su.telmenia.finesoulforge.network.MessagePanelData;
import su.telmenia.finesoulforge.part.PartSoulPanel;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class ClientProxy extends CommonProxy {

    @Override
    public void registerRenderers() {
        // The block is drawn by a block render handler; the TESR draws the
        // tile entity's parts.
        BlockSoulTransformer.renderType = RenderingRegistry.getNextAvailableRenderId();
        // The handler gets the same id the block now returns from its render-type method, so the
        // world renderer sends this block to it.
        RenderingRegistry.registerBlockHandler(
                new SoulTransformerBlockRenderer(BlockSoulTransformer.renderType));
        // The tile entity renderer draws the machine's parts on top of what the block handler
        // draws.
        ClientRegistry.bindTileEntitySpecialRenderer(TileSoulTransformer.class, new RenderSoulTransformer());
        // Drop the cached model when resources reload.
        ((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(
                new IResourceManagerReloadListener() {

                    // Runs after each resource reload, so no model cached from the old resources
                    // is reused.
                    public void func_110549_a(IResourceManager manager) {
                        SoulTransformerModel.invalidate();
                    }
                });
        // Outline on the targeted machine block.
        MinecraftForge.EVENT_BUS.register(new SelectionOutline());
        // Capture readiness on the crosshair, computed from synced settings.
        MinecraftForge.EVENT_BUS.register(new CaptureHud());
        // Fluid icons only when this mod registered the fluid itself.
        if (ModFluids.ownsFluid) {
            // Registered only when ModFluids.ownsFluid is set; otherwise this handler is never on
            // the event bus.
            MinecraftForge.EVENT_BUS.register(new FluidIconHandler());
        }
    }

    @Override
    public Object createMachineGui(EntityPlayer player, TileSoulTransformer tile, boolean remote) {
        // The player's inventory goes to the screen together with the remote flag it was given.
        return new GuiSoulTransformer(player.field_71071_by, tile, remote);
    }

    @Override
    public Object createPanelPart(ItemStack stack) {
        // The client builds its own panel subclass from the stack.
        return new PartSoulPanelClient(stack);
    }

    @Override
    public Object createPanelGui(EntityPlayer player, Object panel) {
        return new GuiSoulPanel((PartSoulPanel) panel);
    }

    @Override
    public void panelDataReceived(MessagePanelData message) {
        // Only an open panel screen takes the data; if the player has already closed it, the
        // message is dropped.
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof GuiSoulPanel) {
            ((GuiSoulPanel) screen).receive(message);
        }
    }

    @Override
    public void tickMachineClient(TileSoulTransformer tile) {
        // Runs on each client tick of the machine and advances the animation that
        // MachineAnimation.of returns for this tile.
        MachineAnimation.of(tile).tick();
    }

    @Override
    public void machineRemovedClient(TileSoulTransformer tile) {
        // Stops only an animation that is already attached; a null or different clientState is
        // left as it is, so removal never creates one.
        if (tile.clientState instanceof MachineAnimation) {
            ((MachineAnimation) tile.clientState).stop();
        }
    }
}
