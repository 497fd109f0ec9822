// Stand-in for Minecraft 1.7.10's net.minecraft.network.NetworkManager: one player's connection as a queue per direction.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Packets wait here until a caller delivers them; the caller runs each side (its world, and the
 * side's proxy in the mod) while delivering to it.
 */
public class NetworkManager {

    private final Deque<Packet> toClient = new ArrayDeque<Packet>();
    private final Deque<Packet> toServer = new ArrayDeque<Packet>();
    private INetHandler serverHandler;
    private INetHandler clientHandler;

    public void setHandlers(INetHandler server, INetHandler client) {
        serverHandler = server;
        clientHandler = client;
    }

    public void sendToClient(Packet packet) {
        toClient.add(packet);
    }

    public void sendToServer(Packet packet) {
        toServer.add(packet);
    }

    public int pendingToClient() {
        return toClient.size();
    }

    /** Processes every packet queued for the client, including those queued meanwhile; returns the count. */
    public int deliverToClient() {
        return deliver(toClient, clientHandler);
    }

    public int deliverToServer() {
        return deliver(toServer, serverHandler);
    }

    private static int deliver(Deque<Packet> queue, INetHandler handler) {
        int count = 0;
        Packet packet;
        while ((packet = queue.poll()) != null) {
            packet.func_148833_a(handler);
            count++;
        }
        return count;
    }
}
