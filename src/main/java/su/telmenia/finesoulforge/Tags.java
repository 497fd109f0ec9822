/*
 * Holds the version string that FineSoulForge reports to the mod loader.
 */
package su.telmenia.finesoulforge;

public class Tags {
    public static final String VERSION = "1.8.6";

    private Tags() {
    }
}
