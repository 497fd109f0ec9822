/*
 * Holds the per-machine options: a redstone mode, an xpFull mode, four flags and a two-bit value
 * for each of six faces. They convert to and from two forms, a single int through pack and unpack,
 * and a nested Settings compound through write and read. Both unpack and read mask or clamp what
 * they load, so the two modes and the face values stay within their widths.
 */
package su.telmenia.finesoulforge.util;

import net.minecraft.nbt.NBTTagCompound;

public final class MachineSettings {

    public static final int RS_IGNORE = 0;
    public static final int RS_WITH_SIGNAL = 1;
    public static final int RS_WITHOUT_SIGNAL = 2;
    public static final int RS_MODES = 3;

    public static final int XP_BURN = 0;
    public static final int XP_STOP = 1;
    public static final int XP_MODES = 2;

    public static final int FACE_FRONT = 0;
    public static final int FACE_BACK = 1;
    public static final int FACE_LEFT = 2;
    public static final int FACE_RIGHT = 3;
    public static final int FACE_TOP = 4;
    public static final int FACE_BOTTOM = 5;
    public static final int FACES = 6;

    /**
     * OUT_ITEMS and OUT_XP are bit flags, and their union OUT_MASK is 3, which fits the two bits
     * each entry of sides takes in pack.
     */
    public static final int OUT_ITEMS = 1;
    public static final int OUT_XP = 2;
    public static final int OUT_MASK = OUT_ITEMS | OUT_XP;

    /**
     * Bit layout of the packed int: bits 0-1 hold redstone, bit 2 holds xpFull, and bits 3, 4, 5
     * and 7 hold the flags. Bit 6 is unused, and bits 8-19 hold the six faces at two bits each,
     * with face i starting at bit 8 + 2i.
     */
    private static final int SHIFT_REDSTONE = 0;
    private static final int SHIFT_XP_FULL = 2;
    private static final int SHIFT_SOUND = 3;
    private static final int SHIFT_ME_ITEMS = 4;
    private static final int SHIFT_ME_XP = 5;
    private static final int SHIFT_ENABLED = 7;
    private static final int SHIFT_SIDE_BASE = 8;

    public int redstone = RS_IGNORE;
    public int xpFull = XP_BURN;
    public boolean sound = true;
    public boolean meItems = true;
    public boolean meXp = true;
    public boolean enabled = true;
    /**
     * Indexed by the FACE_* constants. The array reference is final, so reads and unpacks
     * overwrite its contents in place.
     */
    public final int[] sides = new int[FACES];

    /**
     * Each value is masked to its field width, so an out-of-range number loses its high bits
     * instead of spilling into a neighbouring field. Example: redstone 2, xpFull 1, all flags on
     * and every face 0 gives 2 | 4 | 8 | 16 | 32 | 128 = 190.
     */
    public int pack() {
        int d = 0;
        d |= (redstone & 3) << SHIFT_REDSTONE;
        d |= (xpFull & 1) << SHIFT_XP_FULL;
        d |= bit(sound, SHIFT_SOUND);
        d |= bit(meItems, SHIFT_ME_ITEMS);
        d |= bit(meXp, SHIFT_ME_XP);
        d |= bit(enabled, SHIFT_ENABLED);
        for (int i = 0; i < FACES; i++) d |= (sides[i] & 3) << (SHIFT_SIDE_BASE + 2 * i);
        return d;
    }

    public void unpack(int d) {
        // Two bits can hold 3, which is not a mode, so that value is clamped down to
        // RS_WITHOUT_SIGNAL.
        redstone = Math.min((d >> SHIFT_REDSTONE) & 3, RS_WITHOUT_SIGNAL);
        xpFull = (d >> SHIFT_XP_FULL) & 1;
        sound = (d & (1 << SHIFT_SOUND)) != 0;
        meItems = (d & (1 << SHIFT_ME_ITEMS)) != 0;
        meXp = (d & (1 << SHIFT_ME_XP)) != 0;
        enabled = (d & (1 << SHIFT_ENABLED)) != 0;
        // Face values are not clamped, so any value from 0 to 3 comes back exactly as it was
        // packed.
        for (int i = 0; i < FACES; i++) sides[i] = (d >> (SHIFT_SIDE_BASE + 2 * i)) & 3;
    }

    private static int bit(boolean value, int shift) {
        return value ? 1 << shift : 0;
    }

    public void write(NBTTagCompound tag) {
        NBTTagCompound s = new NBTTagCompound();
        s.func_74774_a("Redstone", (byte) redstone);
        s.func_74774_a("XpFull", (byte) xpFull);
        s.func_74757_a("Sound", sound);
        s.func_74757_a("MeItems", meItems);
        s.func_74757_a("MeXp", meXp);
        s.func_74757_a("Enabled", enabled);
        byte[] sd = new byte[FACES];
        for (int i = 0; i < FACES; i++) sd[i] = (byte) sides[i];
        s.func_74773_a("Sides", sd);
        tag.func_74782_a("Settings", s);
    }

    /**
     * Returns false and leaves every field unchanged when no Settings entry of type 10 exists.
     */
    public boolean read(NBTTagCompound tag) {
        if (!tag.func_150297_b("Settings", 10)) return false;
        NBTTagCompound s = tag.func_74775_l("Settings");
        // Both byte modes are clamped into their valid ranges. A stored -1 becomes the lowest mode
        // and a stored 5 becomes the highest.
        redstone = Math.max(RS_IGNORE, Math.min(s.func_74771_c("Redstone"), RS_WITHOUT_SIGNAL));
        xpFull = Math.max(XP_BURN, Math.min(s.func_74771_c("XpFull"), XP_STOP));
        sound = s.func_74767_n("Sound");
        meItems = s.func_74767_n("MeItems");
        meXp = s.func_74767_n("MeXp");
        enabled = s.func_74767_n("Enabled");
        byte[] sd = s.func_74770_j("Sides");
        // A Sides array shorter than six leaves the remaining faces at 0. Each stored byte is
        // masked to two bits, so even a negative byte yields 0 to 3.
        for (int i = 0; i < FACES; i++) sides[i] = i < sd.length ? sd[i] & 3 : 0;
        return true;
    }
}
