// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.FontRenderer: a fixed-width font (6 px a character) that remembers what it drew.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    private static final int CHAR_WIDTH = 6;
    private static final int LINE_HEIGHT = 9;
    private static final char FORMAT = '\u00a7';

    /** One string as it was drawn. */
    public static final class Drawn {
        public final String text;
        public final int x, y;
        public final int color;
        public final boolean shadow;

        Drawn(String text, int x, int y, int color, boolean shadow) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
            this.shadow = shadow;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** Harness: every string drawn, in order; a caller may clear it. */
    public final List<Drawn> drawn = new ArrayList<Drawn>();

    /** Width in pixels; a formatting code and the character after it take none. */
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == FORMAT) {
                i++;
            } else {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    /** Draws the string and returns the x where it ends. */
    public int func_78276_b(String text, int x, int y, int color) {
        return draw(text, x, y, color, false);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return draw(text, x, y, color, true);
    }

    private int draw(String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        drawn.add(new Drawn(text, x, y, color, shadow));
        return x + func_78256_a(text) + (shadow ? 1 : 0);
    }

    /** The longest start of the text no wider than width. */
    public String func_78269_a(String text, int width) {
        int used = 0;
        int end = 0;
        while (end < text.length()) {
            if (text.charAt(end) == FORMAT) {
                end = Math.min(text.length(), end + 2);
                continue;
            }
            if (used + CHAR_WIDTH > width) {
                break;
            }
            used += CHAR_WIDTH;
            end++;
        }
        return text.substring(0, end);
    }

    /**
     * Word-wraps the text to lines no wider than width (a word wider than a line is broken),
     * breaking at newlines too; the formatting codes in force carry on to the next line.
     */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        String carried = "";
        for (String paragraph : text.split("\n", -1)) {
            String rest = carried + paragraph;
            while (true) {
                int cut = wrapPoint(rest, width);
                if (cut >= rest.length()) {
                    lines.add(rest);
                    carried = formatsOf(rest);
                    break;
                }
                String line = rest.substring(0, cut);
                lines.add(line);
                carried = formatsOf(line);
                int next = cut < rest.length() && rest.charAt(cut) == ' ' ? cut + 1 : cut;
                rest = carried + rest.substring(next);
            }
        }
        return lines;
    }

    /** Where to break the text: the whole length if it fits, else after the last fitting space. */
    private int wrapPoint(String text, int width) {
        int fits = func_78269_a(text, width).length();
        if (fits >= text.length()) {
            return text.length();
        }
        int space = text.lastIndexOf(' ', fits);
        if (space > 0 && func_78256_a(text.substring(0, space)) > 0) {
            return space;
        }
        // No space to break at: break the word, taking at least one character.
        return Math.max(fits, firstVisible(text) + 1);
    }

    private static int firstVisible(String text) {
        int i = 0;
        while (i < text.length() && text.charAt(i) == FORMAT) {
            i += 2;
        }
        return Math.min(i, text.length() - 1);
    }

    /** The formatting codes still in force at the end of the text: the last colour, then styles. */
    private static String formatsOf(String text) {
        String codes = "";
        for (int i = 0; i + 1 < text.length(); i++) {
            if (text.charAt(i) != FORMAT) {
                continue;
            }
            char code = Character.toLowerCase(text.charAt(i + 1));
            if ((code >= '0' && code <= '9') || (code >= 'a' && code <= 'f') || code == 'r') {
                codes = code == 'r' ? "" : "" + FORMAT + code;
            } else if (code >= 'k' && code <= 'o') {
                codes += "" + FORMAT + code;
            }
            i++;
        }
        return codes;
    }

    /** Draws the text word-wrapped to width, one line every 9 px. */
    public void func_78279_b(String text, int x, int y, int width, int color) {
        for (String line : func_78271_c(text, width)) {
            func_78276_b(line, x, y, color);
            y += LINE_HEIGHT;
        }
    }
}
