// Stand-in for Minecraft 1.7.10's net.minecraft.util.EnumChatFormatting: section-sign formatting codes.
package net.minecraft.util;

/**
 * Holds only eight of vanilla's twenty-two codes.
 */
public enum EnumChatFormatting {
    DARK_GRAY('8'),
    GRAY('7'),
    GOLD('6'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    WHITE('f');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
