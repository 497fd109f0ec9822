// Stand-in for Minecraft 1.7.10's net.minecraft.client.resources.IResourceManagerReloadListener.
package net.minecraft.client.resources;

public interface IResourceManagerReloadListener {

    void func_110549_a(IResourceManager manager);
}
