// Stand-in for Minecraft 1.7.10's net.minecraft.client.multiplayer.PlayerControllerMP: clicks sent to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;

/**
 * Skips Minecraft's click-window packet and transaction numbers; the sent packet object runs the
 * click on the server's container itself, with no mismatch confirmation.
 */
public class PlayerControllerMP {

    private final Minecraft mc;
    private final NetHandlerPlayClient handler;

    public PlayerControllerMP(Minecraft mc, NetHandlerPlayClient handler) {
        this.mc = mc;
        this.handler = handler;
    }

    /** The click acts on the client's container at once and on the server's when delivered. */
    public ItemStack func_78753_a(final int windowId, final int slot, final int button, final int mode, EntityPlayer player) {
        ItemStack result = player.field_71070_bA.func_75144_a(slot, button, mode, player);
        handler.func_147297_a(new Packet() {
            @Override
            public void func_148833_a(INetHandler server) {
                EntityPlayerMP mp = ((NetHandlerPlayServer) server).field_147369_b;
                if (mp.field_71070_bA.field_75152_c == windowId && mp.field_71070_bA.func_75145_c(mp)) {
                    mp.field_71070_bA.func_75144_a(slot, button, mode, mp);
                    mp.field_71070_bA.func_75142_b();
                }
            }
        });
        return result;
    }
}
