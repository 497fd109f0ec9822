// Stand-in for Minecraft 1.7.10's net.minecraft.client.resources.IReloadableResourceManager.
package net.minecraft.client.resources;

import java.util.List;

public interface IReloadableResourceManager extends IResourceManager {

    void func_110541_a(List resourcePacks);

    void func_110542_a(IResourceManagerReloadListener listener);
}
