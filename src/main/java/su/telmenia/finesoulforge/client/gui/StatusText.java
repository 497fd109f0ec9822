/*
 * Chooses the status line's text key and colour tone from the machine's synced flags, whether it
 * is running, and whether a filled cage is present. The localized text is looked up once, when an
 * instance is built. The key that was chosen is used again to look up an optional hint.
 */
package su.telmenia.finesoulforge.client.gui;

import net.minecraft.util.StatCollector;

import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/** Status line text and colour for the machine state, with an optional hint. */
final class StatusText {

    // {colour on light background, colour on dark background}
    private static final int[][] TONES = {
            {Widgets.TEXT_DARK, Widgets.TEXT_LIGHT},   // plain
            {Widgets.COLOR_GOOD, 0x008CF07A},   // good
            {Widgets.COLOR_BAD, 0x00FF9A80},   // bad
            {Widgets.COLOR_WARN, 0x00FFC96A}    // warning
    };
    /**
     * Indices into TONES, one per row.
     */
    private static final int PLAIN = 0, GOOD = 1, BAD = 2, WARN = 3;

    /**
     * Bare status key, such as "off" or "working". Both the text lookup and the hint lookup add a
     * prefix to it.
     */
    final String key;
    final String text;
    final int color;
    final int colorOnDark;

    private StatusText(String key, int tone) {
        this.key = key;
        this.text = StatCollector.func_74838_a("finesoulforge.status." + key);
        this.color = TONES[tone][0];
        this.colorOnDark = TONES[tone][1];
    }

    /** The first matching state in priority order wins. */
    static StatusText of(int flags, boolean running, boolean hasCage) {
        // When several flags are set, the earlier check wins. For example, with REDSTONE_OFF and
        // OUTPUT_BLOCKED both set, the status is "redstone".
        if ((flags & TileSoulTransformer.FLAG_SWITCHED_OFF) != 0) return new StatusText("off", BAD);
        if (!hasCage) return new StatusText("no_cage", PLAIN);
        if ((flags & TileSoulTransformer.FLAG_MOB_BLOCKED) != 0) return new StatusText("blocked", BAD);
        if ((flags & TileSoulTransformer.FLAG_NEEDS_BOSS_UPGRADE) != 0) return new StatusText("boss", BAD);
        if ((flags & TileSoulTransformer.FLAG_REDSTONE_OFF) != 0) return new StatusText("redstone", WARN);
        if ((flags & TileSoulTransformer.FLAG_OUTPUT_BLOCKED) != 0) return new StatusText("output", WARN);
        if ((flags & TileSoulTransformer.FLAG_WAITING_FOR_ENERGY) != 0) return new StatusText("energy", BAD);
        if ((flags & TileSoulTransformer.FLAG_TANK_FULL) != 0) {
            // A full tank gives a different status depending on whether the machine is still
            // running.
            return running ? new StatusText("tank_burn", WARN) : new StatusText("tank_wait", WARN);
        }
        if ((flags & TileSoulTransformer.FLAG_MODULE_NO_ME) != 0) return new StatusText("module_no_me", WARN);
        if ((flags & TileSoulTransformer.FLAG_MODULE_BLOCKED) != 0) return new StatusText("module", WARN);
        if ((flags & TileSoulTransformer.FLAG_BLOOD_FULL) != 0) return new StatusText("blood_full", WARN);
        if ((flags & TileSoulTransformer.FLAG_ESSENTIA_FULL) != 0) return new StatusText("essentia_full", WARN);
        if ((flags & TileSoulTransformer.FLAG_NO_ESSENTIA) != 0) return new StatusText("no_essentia", WARN);
        return running ? new StatusText("working", GOOD) : new StatusText("idle", PLAIN);
    }

    /** The hint for this state, or null when the lang file has none. */
    String hint() {
        String k = "finesoulforge.status.hint." + key;
        String hint = StatCollector.func_74838_a(k);
        // StatCollector returns the key itself when there is no translation, so comparing the
        // result with k detects a missing hint.
        return hint == null || hint.equals(k) ? null : hint;
    }
}
