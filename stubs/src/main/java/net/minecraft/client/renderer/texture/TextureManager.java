// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.texture.TextureManager: binds textures (remembering the last) and keeps the block and item atlases.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureManager implements IResourceManagerReloadListener {

    private static final Logger LOG = LogManager.getLogger();

    private final IResourceManager resourceManager;
    private final TextureMap blocks = new TextureMap(0, "textures/blocks");
    private final TextureMap items = new TextureMap(1, "textures/items");
    private final Set<ResourceLocation> checked = new HashSet<ResourceLocation>();
    private final List<ResourceLocation> missing = new ArrayList<ResourceLocation>();
    private ResourceLocation lastBound;

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** Binds a texture; one that cannot be loaded is logged once, as the game does. */
    public void func_110577_a(ResourceLocation location) {
        lastBound = location;
        if (isAtlas(location) || !checked.add(location)) {
            return;
        }
        try {
            InputStream in = resourceManager.func_110536_a(location).func_110527_b();
            in.close();
        } catch (IOException e) {
            LOG.warn("Failed to load texture: " + location, e);
            missing.add(location);
        }
    }

    /** Reload: both atlases are stitched again. */
    public void func_110549_a(IResourceManager manager) {
        checked.clear();
        missing.clear();
        blocks.func_110571_b(manager);
        items.func_110571_b(manager);
    }

    private static boolean isAtlas(ResourceLocation location) {
        return location.equals(TextureMap.field_110575_b) || location.equals(TextureMap.field_110576_c);
    }

    /** Harness: the block atlas (type 0). */
    public TextureMap getBlockAtlas() {
        return blocks;
    }

    /** Harness: the item atlas (type 1). */
    public TextureMap getItemAtlas() {
        return items;
    }
}
