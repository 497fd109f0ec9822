/*
 * Draws a panel part in the inventory and in the world through the part helper. It draws a housing
 * box, then three screen layers on the south face, tinted with the white, medium and black
 * variants of the part's colour, then a smaller inner box. In the world, the inner box's four side
 * faces show status lights whose brightness and tint follow the active and powered state. The
 * screen layers are turned by spin through the renderer's UV rotation fields, which are set back
 * to 0 afterwards.
 */
package su.telmenia.finesoulforge.client.render;

import appeng.api.parts.IPartRenderHelper;
import appeng.api.parts.ISimplifiedBundle;
import appeng.api.parts.PartItemStack;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finesoulforge.item.ItemSoulPanel;
import su.telmenia.finesoulforge.part.PartSoulPanel;

/**
 * Client-side soul panel part: renders the housing, the three tinted screen layers
 * and the status lights.
 */
public class PartSoulPanelClient extends PartSoulPanel {

    private static final int FULL_BRIGHT = 0xD000D0;
    private static final int ONLINE = 0xE000E0; // status light brightness while active
    private static final int POWERED = 0x900090; // status light brightness while only powered

    /**
     * Returned by useSimplifiedRendering and passed back on the next call, so the helper can keep
     * its bundle between renders.
     */
    private ISimplifiedBundle renderCache;

    public PartSoulPanelClient(ItemStack stack) {
        super(stack);
    }

    private IIcon front() {
        return getItemStack(PartItemStack.Pick).func_77954_c();
    }

    @Override
    public void renderInventory(IPartRenderHelper helper, RenderBlocks renderer) {
        IIcon sides = ItemSoulPanel.sides;
        // Housing bounds in sixteenths: 12 by 12 across (2 to 14) and 2 deep (z 14 to 16).
        helper.setBounds(2, 2, 14, 14, 14, 16);
        helper.setTexture(sides, sides, ItemSoulPanel.back, front(), sides, sides);
        helper.renderInventoryBox(renderer);

        // The three layers share one face and are drawn in this order, so each one lands over the
        // one before.
        helper.setInvColor(color().whiteVariant);
        helper.renderInventoryFace(ItemSoulPanel.screenBright, ForgeDirection.SOUTH,
                renderer);
        helper.setInvColor(color().mediumVariant);
        helper.renderInventoryFace(ItemSoulPanel.screenDark, ForgeDirection.SOUTH,
                renderer);
        helper.setInvColor(color().blackVariant);
        helper.renderInventoryFace(ItemSoulPanel.screenColored, ForgeDirection.SOUTH,
                renderer);

        // The inner box spans 4 to 12 across and z 13 to 14, right behind the housing.
        helper.setBounds(4, 4, 13, 12, 12, 14);
        helper.renderInventoryBox(renderer);
    }

    @Override
    public void renderStatic(int x, int y, int z, IPartRenderHelper helper, RenderBlocks renderer) {
        renderCache = helper.useSimplifiedRendering(x, y, z, this, renderCache);
        IIcon sides = ItemSoulPanel.sides;
        IIcon back = ItemSoulPanel.back;

        helper.setTexture(sides, sides, back, front(), sides, sides);
        helper.setBounds(2, 2, 14, 14, 14, 16);
        helper.renderBlock(x, y, z, renderer);

        Tessellator tessellator = Tessellator.field_78398_a;
        // Full brightness is forced only while the part gives off light; otherwise the current
        // brightness is kept.
        if (getLightLevel() > 0) {
            tessellator.func_78380_c(FULL_BRIGHT);
        }
        setUvRotation(renderer, spin); // rotates the screen layers
        tessellator.func_78378_d(color().whiteVariant);
        helper.renderFace(x, y, z, ItemSoulPanel.screenBright, ForgeDirection.SOUTH, renderer);
        tessellator.func_78378_d(color().mediumVariant);
        helper.renderFace(x, y, z, ItemSoulPanel.screenDark, ForgeDirection.SOUTH, renderer);
        tessellator.func_78378_d(color().blackVariant);
        helper.renderFace(x, y, z, ItemSoulPanel.screenColored, ForgeDirection.SOUTH, renderer);
        // The renderer is shared, so the rotation must be cleared or later faces and blocks would
        // be drawn turned.
        setUvRotation(renderer, 0);

        IIcon status = ItemSoulPanel.status;
        helper.setTexture(status, status, back, front(), status, status);
        helper.setBounds(4, 4, 13, 12, 12, 14);
        helper.renderBlock(x, y, z, renderer);

        // Active is tested first, so an active part shows ONLINE even if it is also powered; with
        // neither, the lights get brightness 0 and colour 0.
        if (isActive()) {
            tessellator.func_78380_c(ONLINE);
            tessellator.func_78378_d(color().blackVariant);
        } else if (isPowered()) {
            tessellator.func_78380_c(POWERED);
            tessellator.func_78378_d(color().whiteVariant);
        } else {
            tessellator.func_78380_c(0);
            tessellator.func_78378_d(0);
        }
        IIcon lights = ItemSoulPanel.statusLights;
        // Lights go only on the four side faces, not on the front or back.
        helper.renderFace(x, y, z, lights, ForgeDirection.EAST, renderer);
        helper.renderFace(x, y, z, lights, ForgeDirection.WEST, renderer);
        helper.renderFace(x, y, z, lights, ForgeDirection.UP, renderer);
        helper.renderFace(x, y, z, lights, ForgeDirection.DOWN, renderer);
    }

    /** Sets the UV rotation of all six faces on the shared renderer. */
    private static void setUvRotation(RenderBlocks renderer, int spin) {
        // Every call with a nonzero spin must be followed by a call with 0 once the rotated faces
        // are drawn, as in renderStatic.
        renderer.field_147865_v = spin;
        renderer.field_147875_q = spin;
        renderer.field_147869_t = spin;
        renderer.field_147871_s = spin;
        renderer.field_147867_u = spin;
        renderer.field_147873_r = spin;
    }
}
