// Stand-in for Minecraft 1.7.10's net.minecraft.util.StatCollector: translation from the en_US lang files.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.regex.Pattern;

public class StatCollector {

    // As vanilla, numeric format specifiers in lang files are read as %s.
    private static final Pattern NUMERIC = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");
    private static final Map<String, String> TABLE = new HashMap<String, String>();

    static {
        addDomain("minecraft");
    }

    /** Loads assets/domain/lang/en_US.lang from the classpath, if there is one. */
    public static void addDomain(String domain) {
        InputStream in = StatCollector.class.getClassLoader()
            .getResourceAsStream("assets/" + domain + "/lang/en_US.lang");
        if (in == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) continue;
                TABLE.put(line.substring(0, eq), NUMERIC.matcher(line.substring(eq + 1)).replaceAll("%$1s"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A translation comes only from the en_US files that addDomain loaded, unlike the game, whose
     * table follows the language the player has chosen.
     */
    public static String func_74838_a(String key) {
        String value = TABLE.get(key);
        return value == null ? key : value;
    }

    public static String func_74837_a(String key, Object... args) {
        String format = func_74838_a(key);
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + format;
        }
    }
}
