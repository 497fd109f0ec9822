// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.texture.TextureMap: an atlas that registers icons and checks their images exist.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureMap implements IIconRegister {

    private static final Logger LOG = LogManager.getLogger();

    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");

    private final int type;
    private final String basePath;
    private final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<String, TextureAtlasSprite>();

    /** Harness: icon names whose image was not found, in registration order. */
    public final List<String> missing = new ArrayList<String>();

    public TextureMap(int type, String basePath) {
        this.type = type;
        this.basePath = basePath;
    }

    /** 0 for the block atlas, 1 for the item atlas. */
    public int func_130086_a() {
        return type;
    }

    public IIcon func_94245_a(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null!");
        }
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite == null) {
            sprite = new TextureAtlasSprite(name);
            sprites.put(name, sprite);
            String file = imagePath(name);
            if (!onClasspath(file)) {
                LOG.warn("Using missing texture, unable to load " + file);
                missing.add(name);
            }
        }
        return sprite;
    }

    /** The registered icon of that name, or null. */
    public TextureAtlasSprite func_110572_b(String name) {
        return sprites.get(name);
    }

    /**
     * Stitches the atlas again: posts the Pre event, lets every block (block atlas) or every
     * item drawn from this atlas register its icons, then posts the Post event.
     */
    public void func_110571_b(IResourceManager manager) {
        sprites.clear();
        missing.clear();
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(this));
        if (type == 0) {
            for (Object block : Block.field_149771_c) {
                ((Block) block).func_149651_a(this);
            }
        }
        for (Object item : Item.field_150901_e) {
            if (((Item) item).func_94901_k() == type) {
                ((Item) item).func_94581_a(this);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Post(this));
    }

    private static boolean onClasspath(String file) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return (context != null && context.getResource(file) != null)
                || TextureMap.class.getClassLoader().getResource(file) != null;
    }

    /** assets/<domain>/<basePath>/<path>.png, domain "minecraft" when the name has none. */
    private String imagePath(String name) {
        ResourceLocation location = new ResourceLocation(name);
        return "assets/" + location.func_110624_b() + "/" + basePath + "/"
                + location.func_110623_a() + ".png";
    }
}
