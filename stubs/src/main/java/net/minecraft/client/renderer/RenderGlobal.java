// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.RenderGlobal: only the DrawBlockHighlightEvent context.
package net.minecraft.client.renderer;

public class RenderGlobal {
}
