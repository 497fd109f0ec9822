// Stand-in for FML's cpw.mods.fml.common.network.internal.FMLNetworkHandler: opening mod GUIs on both sides.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;

public class FMLNetworkHandler {

    public static void openGui(EntityPlayer player, final Object mod, final int id, World world,
            final int x, final int y, final int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandler(mod);
        if (handler == null) return;
        if (player instanceof EntityPlayerMP) {
            if (player instanceof FakePlayer) return;
            EntityPlayerMP mp = (EntityPlayerMP) player;
            mp.func_71117_bO();
            mp.func_71128_l();
            final int windowId = mp.field_71139_cq;
            Container container = (Container) handler.getServerGuiElement(id, player, world, x, y, z);
            if (container == null) return;
            // The packet carries no data: processing it calls openClient with the captured values,
            // where FML sends an open-GUI message holding the mod, id, position and window id.
            mp.field_71135_a.func_147359_a(new Packet() {
                @Override
                public void func_148833_a(INetHandler client) {
                    openClient(mod, id, x, y, z, windowId);
                }
            });
            mp.field_71070_bA = container;
            container.field_75152_c = windowId;
            container.func_75132_a(mp);
        } else if (world.field_72995_K) {
            Minecraft.func_71410_x().func_147108_a((GuiScreen) handler.getClientGuiElement(id, player, world, x, y, z));
        }
    }

    /** The client half, when the open-window packet arrives. */
    static void openClient(Object mod, int id, int x, int y, int z, int windowId) {
        Minecraft mc = Minecraft.func_71410_x();
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandler(mod);
        Object gui = handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z);
        mc.func_147108_a((GuiScreen) gui);
        if (gui instanceof GuiContainer) {
            mc.field_71439_g.field_71070_bA = ((GuiContainer) gui).field_147002_h;
            mc.field_71439_g.field_71070_bA.field_75152_c = windowId;
        }
    }
}
