// Stand-in for Minecraft 1.7.10's net.minecraft.network.INetHandler: the side a packet is processed on.
package net.minecraft.network;

public interface INetHandler {
}
