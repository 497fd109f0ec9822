/*
 * Registers the still and flowing icons of the xpJuice fluid while a texture atlas is being
 * stitched, then hands both icons to the fluid.
 */
package su.telmenia.finesoulforge.client.handler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.util.IIcon;
import net.minecraftforge.client.event.TextureStitchEvent;

import su.telmenia.finesoulforge.ModFluids;

public class FluidIconHandler {

    @SubscribeEvent
    public void onTextureStitch(TextureStitchEvent.Pre event) {
        // Only the atlas with type 0 gets the icons, so they are registered once.
        if (event.map.func_130086_a() != 0) return;
        // xpJuice may be null; then nothing is registered.
        if (ModFluids.xpJuice == null) return;
        IIcon still = event.map.func_94245_a("finesoulforge:xpjuice_still");
        IIcon flow = event.map.func_94245_a("finesoulforge:xpjuice_flow");
        ModFluids.xpJuice.setIcons(still, flow);
    }
}
