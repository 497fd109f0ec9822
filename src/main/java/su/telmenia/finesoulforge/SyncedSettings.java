package su.telmenia.finesoulforge;

import java.util.Collections;
import java.util.Set;

import su.telmenia.finesoulforge.item.UpgradeType;

/**
 * Настройки, синхронизируемые с сервера. Значения по умолчанию действуют
 * до получения настроек.
 */
public final class SyncedSettings {

    private SyncedSettings() {
    }

    /** true, как только настройки получены. */
    public static boolean received = false;

    /** speedTier 0..5 -> длительность цикла в тиках. */
    public static int[] cycleTicks = {200, 150, 110, 75, 45, 20};

    // ---- энергозатраты ----

    public static boolean energyEnabled = true;
    /**
     * Indexed by tier minus one. speedCost has five entries for Speed tiers 1-5, and yieldCost six
     * for Fortune tiers 1-6.
     */
    public static int[] speedCost = {32, 64, 128, 256, 512};
    public static int[] yieldCost = {32, 64, 128, 256, 512, 1024};
    public static int bossCost = 512;
    /**
     * Applied to every upgrade cost and then rounded: 128 at 1.5 becomes 192.
     */
    public static double costMultiplier = 1.0;

    /* Стоимость улучшений ME / Blood / Essentia. */
    public static int meCost = 64;
    public static int bloodCost = 256;
    public static int essentiaCost = 256;

    /** mB жидкости на 1 единицу опыта. */
    public static int mbPerXp = 20;

    // ---- условия захвата ----

    public static boolean allowCapturingBosses = true;

    /** Порог здоровья для захвата обычных мобов. */
    public static double normalCaptureHealth = 1.0;
    /** Порог здоровья для захвата боссов. */
    public static double bossCaptureHealth = 0.25;

    /** ID сущностей, запрещённых к захвату. */
    public static Set<String> cageBlacklist = Collections.emptySet();

    /** Дополнительные ID сущностей, считающихся боссами. */
    public static Set<String> extraBosses = Collections.emptySet();

    /** Шанс сгорания книги. */
    public static double bookBurnChance = 0.20 / 60.0;

    /** speedTier (0-5) -> тики. Тир ограничивается допустимым диапазоном. */
    public static int cycleTicksFor(int speedTier) {
        // Out-of-range tiers clamp. Tier 7 gives index 5 (20 ticks), and -1 gives index 0 (200
        // ticks).
        return cycleTicks[Math.max(0, Math.min(speedTier, cycleTicks.length - 1))];
    }

    /** Энергостоимость улучшения данного типа и тира (тир ограничивается
     *  диапазоном таблицы), с учётом множителя. */
    public static long upgradeEnergyCost(UpgradeType type, int currentTier) {
        int cost;
        if (type == UpgradeType.SPEED) {
            // Tier 3 reads speedCost[2] = 128. Tier 0 and negatives clamp to index 0, and tiers
            // above 5 to index 4.
            cost = speedCost[Math.max(0, Math.min(currentTier, speedCost.length) - 1)];
        } else if (type == UpgradeType.FORTUNE) {
            cost = yieldCost[Math.max(0, Math.min(currentTier, yieldCost.length) - 1)];
        } else if (type == UpgradeType.ME) {
            cost = meCost;
        } else if (type == UpgradeType.BLOOD) {
            cost = bloodCost;
        } else if (type == UpgradeType.ESSENTIA) {
            cost = essentiaCost;
        } else {
            // Every type not listed above, BOSS included, falls through to bossCost.
            cost = bossCost;
        }
        // Math.round on a double yields a long. For example, 512 × 2.5 gives 1280.
        return Math.round(cost * costMultiplier);
    }
}
