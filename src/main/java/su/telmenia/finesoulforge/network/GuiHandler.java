package su.telmenia.finesoulforge.network;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.inventory.ContainerSoulPanel;
import su.telmenia.finesoulforge.part.PartSoulPanel;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/**
 * GUI ids: 0 the machine at x, y, z; 1 the same machine opened remotely from a panel; 2 to 7 the
 * panel on side id - 2 of the block at x, y, z.
 */
public class GuiHandler implements IGuiHandler {

    public static final int MACHINE = 0;
    public static final int MACHINE_REMOTE = 1;
    public static final int PANEL = 2;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id >= PANEL) {
            PartSoulPanel panel = PartSoulPanel.at(world, x, y, z, ForgeDirection.getOrientation(id - PANEL));
            return panel == null ? null : new ContainerSoulPanel(panel);
        }
        TileEntity te = world.func_147438_o(x, y, z);
        return te instanceof TileSoulTransformer
            ? new ContainerSoulTransformer(player.field_71071_by, (TileSoulTransformer) te, id == MACHINE_REMOTE)
            : null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id >= PANEL) {
            PartSoulPanel panel = PartSoulPanel.at(world, x, y, z, ForgeDirection.getOrientation(id - PANEL));
            return panel == null ? null : FineSoulForge.proxy.createPanelGui(player, panel);
        }
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof TileSoulTransformer)) {
            // A machine opened remotely may lie outside the client's loaded world; a fresh tile
            // stands for it, so the screen still opens and fills from the container's data.
            if (id != MACHINE_REMOTE) return null;
            te = FineSoulForge.proxy.createMachineTile();
            te.func_145834_a(world);
            te.field_145851_c = x;
            te.field_145848_d = y;
            te.field_145849_e = z;
        }
        return FineSoulForge.proxy.createMachineGui(player, (TileSoulTransformer) te, id == MACHINE_REMOTE);
    }
}
