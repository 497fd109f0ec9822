// Stand-in for Forge 1.7.10's net.minecraftforge.client.event.TextureStitchEvent: posted before and after an atlas is stitched.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.renderer.texture.TextureMap;

public class TextureStitchEvent extends Event {

    public final TextureMap map;

    public TextureStitchEvent(TextureMap map) {
        this.map = map;
    }

    /** Before the atlas's icons are registered: the place to register extra icons. */
    public static class Pre extends TextureStitchEvent {

        public Pre(TextureMap map) {
            super(map);
        }
    }

    public static class Post extends TextureStitchEvent {

        public Post(TextureMap map) {
            super(map);
        }
    }
}
