// Stand-in for Minecraft 1.7.10's net.minecraft.network.Packet.
package net.minecraft.network;

public abstract class Packet {

    /** Acts on the receiving side. */
    public abstract void func_148833_a(INetHandler handler);
}
