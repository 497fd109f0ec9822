// Stand-in for the AE2 API's appeng.api.util.AEColor.
package appeng.api.util;

/**
 * The 16 dye colours and Transparent (uncoloured cable). Each has three tints as 0xRRGGBB: the
 * medium one is the dye colour, the white one halfway to white, the black one halfway to black.
 */
public enum AEColor {
    White(0xF0F0F0),
    Orange(0xEB8844),
    Magenta(0xC354CD),
    LightBlue(0x6689D3),
    Yellow(0xDECF2A),
    Lime(0x41CD34),
    Pink(0xD88198),
    Gray(0x434343),
    LightGray(0xABABAB),
    Cyan(0x287697),
    Purple(0x7B2FBE),
    Blue(0x253192),
    Brown(0x51301A),
    Green(0x3B511A),
    Red(0xB3312C),
    Black(0x1E1B1B),
    Transparent(0x8F5CC0);

    public final int whiteVariant;
    public final int mediumVariant;
    public final int blackVariant;

    AEColor(int medium) {
        mediumVariant = medium;
        whiteVariant = mix(medium, 0xFFFFFF);
        blackVariant = mix(medium, 0x000000);
    }

    /** The colour halfway between a and b, channel by channel. */
    private static int mix(int a, int b) {
        int result = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int channel = (((a >> shift) & 0xFF) + ((b >> shift) & 0xFF)) / 2;
            result |= channel << shift;
        }
        return result;
    }
}
