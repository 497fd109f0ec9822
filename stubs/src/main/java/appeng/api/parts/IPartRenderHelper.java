// Stand-in for the AE2 API's appeng.api.parts.IPartRenderHelper.
package appeng.api.parts;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

/** AE2's drawing helper for parts; bounds in pixels, as if the part sat on the south face. */
public interface IPartRenderHelper {

    void setBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ);

    void setTexture(IIcon down, IIcon up, IIcon north, IIcon south, IIcon west, IIcon east);

    void renderInventoryBox(RenderBlocks renderer);

    void setInvColor(int color);

    void renderInventoryFace(IIcon icon, ForgeDirection direction, RenderBlocks renderer);

    ISimplifiedBundle useSimplifiedRendering(int x, int y, int z, IBoxProvider p, ISimplifiedBundle sim);

    void renderBlock(int x, int y, int z, RenderBlocks renderer);

    void renderFace(int x, int y, int z, IIcon ico, ForgeDirection face, RenderBlocks renderer);
}
