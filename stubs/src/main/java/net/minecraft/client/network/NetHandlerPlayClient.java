// Stand-in for Minecraft 1.7.10's net.minecraft.client.network.NetHandlerPlayClient: the client end of the connection.
package net.minecraft.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;

/**
 * Unlike Minecraft, handles no incoming packets; it only sends them.
 */
public class NetHandlerPlayClient implements INetHandler {

    private final Minecraft mc;
    private final NetworkManager manager;

    public NetHandlerPlayClient(Minecraft mc, NetworkManager manager) {
        this.mc = mc;
        this.manager = manager;
    }

    public void func_147297_a(Packet packet) {
        manager.sendToServer(packet);
    }

    public NetworkManager func_147298_b() {
        return manager;
    }
}
