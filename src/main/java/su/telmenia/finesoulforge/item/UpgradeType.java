package su.telmenia.finesoulforge.item;

/** Upgrade kinds with their tier, sprite and glint settings. */
public enum UpgradeType {
    /**
     * FORTUNE has six tiers and six sprites and glints at tier 6. BOSS glints at its single tier.
     */
    FORTUNE("fortune", 6, 6, 6),
    SPEED("speed", 5),
    BOSS("boss", 1, 1, 1),
    ME("me", 1),
    BLOOD("blood", 1),
    ESSENTIA("essentia", 1);

    public final String id;
    public final int maxTier;
    /** Authored sprite count. Tiers above this reuse the final sprite. */
    public final int iconTiers;
    /** Renders the enchantment glint from this tier, or zero for no glint. */
    public final int shineFrom;

    /**
     * Short form: one sprite per tier and no glint.
     */
    UpgradeType(String id, int maxTier) {
        this(id, maxTier, maxTier, 0);
    }

    UpgradeType(String id, int maxTier, int iconTiers, int shineFrom) {
        this.id = id;
        this.maxTier = maxTier;
        this.iconTiers = iconTiers;
        this.shineFrom = shineFrom;
    }
}
