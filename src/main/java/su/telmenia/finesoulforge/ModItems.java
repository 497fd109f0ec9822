/*
 * Creates and registers the mod's standalone items during preInit, storing each in a static field
 * that recipes and the creative tab read afterwards. The six upgrades are ItemUpgrade instances
 * that differ only by their UpgradeType. The blank upgrade is a plain Item configured inline. The
 * panel part is created only when the appliedenergistics2 mod is loaded.
 */
package su.telmenia.finesoulforge;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

import su.telmenia.finesoulforge.item.ItemSoulCage;
import su.telmenia.finesoulforge.item.ItemSoulPanel;
import su.telmenia.finesoulforge.item.ItemUpgrade;
import su.telmenia.finesoulforge.item.UpgradeType;

/**
 * Центральный реестр предметов; другие мод-классы ссылаются на
 * {@code ModItems.X} напрямую.
 */
public final class ModItems {

    /**
     * Stays null until register runs, and the creative tab icon reads this field.
     */
    public static ItemSoulCage soulCage;
    public static Item upgradeBlank;
    public static ItemUpgrade upgradeFortune;
    public static ItemUpgrade upgradeSpeed;
    public static ItemUpgrade upgradeBoss;
    public static ItemUpgrade upgradeMe;
    public static ItemUpgrade upgradeBlood;
    public static ItemUpgrade upgradeEssentia;

    /** Часть Soul Panel для AE2. Регистрируется только когда AE2 загружен;
     *  {@code null} в ином случае. */
    public static Item soulPanel;

    private ModItems() {
    }

    public static void register() {
        soulCage = new ItemSoulCage();
        GameRegistry.registerItem(soulCage, "soul_cage");

        // Пустая заготовка улучшения — основа рецептов улучшений.
        upgradeBlank = new Item()
                .func_77655_b(FineSoulForge.MODID + ".upgrade_blank")
                .func_111206_d(FineSoulForge.MODID + ":upgrade_blank")
                .func_77637_a(CreativeTabFineSoulForge.INSTANCE);
        // The names passed to registerItem are the ones stored in saves and remapped from the
        // legacy id in FineSoulForge.missingMappings.
        GameRegistry.registerItem(upgradeBlank, "upgrade_blank");

        // In ModRecipes, Fortune and Speed use item metadata equal to tier minus one, so one
        // registered item covers all of its tiers.
        upgradeFortune = new ItemUpgrade(UpgradeType.FORTUNE);
        GameRegistry.registerItem(upgradeFortune, "upgrade_fortune");

        upgradeSpeed = new ItemUpgrade(UpgradeType.SPEED);
        GameRegistry.registerItem(upgradeSpeed, "upgrade_speed");

        upgradeBoss = new ItemUpgrade(UpgradeType.BOSS);
        GameRegistry.registerItem(upgradeBoss, "upgrade_boss");

        upgradeMe = new ItemUpgrade(UpgradeType.ME);
        GameRegistry.registerItem(upgradeMe, "upgrade_me");

        upgradeBlood = new ItemUpgrade(UpgradeType.BLOOD);
        GameRegistry.registerItem(upgradeBlood, "upgrade_blood");

        upgradeEssentia = new ItemUpgrade(UpgradeType.ESSENTIA);
        GameRegistry.registerItem(upgradeEssentia, "upgrade_essentia");

        // Часть Soul Panel требует AE2: регистрируем только при его наличии.
        if (Loader.isModLoaded("appliedenergistics2")) {
            // Reached only when the mod check passes, so ItemSoulPanel.create is called only then.
            soulPanel = ItemSoulPanel.create();
            GameRegistry.registerItem(soulPanel, "soul_panel_part");
        }
    }
}
