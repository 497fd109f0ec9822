/*
 * Adds shaped crafting recipes during init, using the item and block fields filled in preInit.
 * register runs four groups in turn: the cage, the machine, the upgrade tiers, and the network
 * parts that need appliedenergistics2 materials. Tiered upgrades share one pattern built by
 * tierRecipe. In it the result's metadata is tier minus one and each tier's core is the previous
 * tier's stack, so tiers must be crafted in sequence.
 */
package su.telmenia.finesoulforge;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Рецепты крафта. Рецепты с материалами AE2 регистрируются только когда
 * предмет материалов AE2 найден.
 */
public final class ModRecipes {

    private ModRecipes() {
    }

    public static void register() {
        registerCage();
        registerMachine();
        registerUpgrades();
        // Runs last and returns early on its own, so a missing appliedenergistics2 mod skips only
        // these four recipes.
        registerNetworkParts();
    }

    /**
     * Улучшения ME/Blood/Essentia и часть Soul Panel на материалах AE2.
     */
    private static void registerNetworkParts() {
        // Found by registry name; the result is null when that mod has not registered the item,
        // and the next line uses this as the presence check.
        Item multimat = GameRegistry.findItem("appliedenergistics2",
                "item.ItemMultiMaterial");
        if (multimat == null) return;  // AE2 нет — пропуск.

        // Метадата AE2 multi-material: 24 = Engineering Processor,
        // 23 = Calculation Processor, 9 = Fluix Pearl.
        ItemStack engineering = new ItemStack(multimat, 1, 24);
        ItemStack calculation = new ItemStack(multimat, 1, 23);
        ItemStack fluix = new ItemStack(multimat, 1, 9);

        // ME upgrade: a blank core with fluix pearls on its left and right and engineering
        // processors above and below.
        GameRegistry.addRecipe(new ItemStack(ModItems.upgradeMe), " P ", "FBF", " P ",
                'P', engineering, 'F', fluix,
                'B', new ItemStack(ModItems.upgradeBlank));

        // Blood and Essentia both take a finished ME upgrade as their centre, so the ME upgrade
        // must be crafted first and is used up.
        GameRegistry.addRecipe(new ItemStack(ModItems.upgradeBlood), " T ", "RMR", " T ",
                'T', Items.field_151073_bk, // GHAST_TEAR
                'R', Items.field_151075_bm,   // NETHER_WART
                'M', new ItemStack(ModItems.upgradeMe));

        GameRegistry.addRecipe(new ItemStack(ModItems.upgradeEssentia), " T ", "RMR", " T ",
                'T', Items.field_151061_bv,    // ENDER_EYE
                'R', Items.field_151114_aO,    // GLOWSTONE_DUST
                'M', new ItemStack(ModItems.upgradeMe));

        // Relies on ModItems.soulPanel, which is created only when appliedenergistics2 is loaded;
        // the multimat check above is what gates this line.
        GameRegistry.addRecipe(new ItemStack(ModItems.soulPanel),
                "IGI", "CSC", "IPI",
                'I', Items.field_151042_j,           // IRON_INGOT
                'G', Blocks.field_150410_aZ,         // GLASS_PANE
                'C', calculation,
                'S', Blocks.field_150425_aM,         // SOUL_SAND
                'P', engineering);
    }

    /**
     * Cage: soul sand in the centre, iron ingots on the edges and iron bars in the corners.
     */
    private static void registerCage() {
        GameRegistry.addRecipe(new ItemStack(ModItems.soulCage),
                "BIB",
                "ISI",
                "BIB",
                'B', Blocks.field_150411_aY, // IRON_BARS
                'I', Items.field_151042_j,   // IRON_INGOT
                'S', Blocks.field_150425_aM /* SOUL_SAND */);
    }

    /**
     * Ingredients are given by key letter and rows read top to bottom, so D fills the centre and C
     * the bottom middle.
     */
    private static void registerMachine() {
        GameRegistry.addRecipe(new ItemStack(ModBlocks.soulTransformer),
                "ISI",
                "SDS",
                "OCO",
                'I', Items.field_151042_j,
                'S', Blocks.field_150425_aM,
                'D', Items.field_151045_i,
                'O', Blocks.field_150343_Z,
                'C', Blocks.field_150486_ae);
    }

    /**
     * The blank goes first, since both tier-one recipes below use it as their core.
     */
    private static void registerUpgrades() {
        // Пустая заготовка улучшения — центр = редстоун, кольцо = железо.
        GameRegistry.addRecipe(new ItemStack(ModItems.upgradeBlank),
                " I ",
                "IRI",
                " I ",
                'I', Items.field_151042_j /* IRON_INGOT */,
                'R', Items.field_151137_ax /* REDSTONE */);

        // Fortune: meta = тир - 1.
        // Тир 1: центр = пустая заготовка; кольцо = лазурит.
        tierRecipe(ModItems.upgradeFortune, 1, new ItemStack(ModItems.upgradeBlank),
                new ItemStack(Items.field_151100_aR, 1, 4 /* LAPIS */));
        // Тиры 2–6: в центре предыдущий тир.
        tierRecipe(ModItems.upgradeFortune, 2, upgrade(ModItems.upgradeFortune, 1), new ItemStack(Items.field_151043_k /* GOLD_INGOT */));
        // Example: tier 3 outputs meta 2 and needs the meta 1 stack (tier 2) as its core plus four
        // diamonds.
        tierRecipe(ModItems.upgradeFortune, 3, upgrade(ModItems.upgradeFortune, 2), new ItemStack(Items.field_151045_i /* DIAMOND */));
        tierRecipe(ModItems.upgradeFortune, 4, upgrade(ModItems.upgradeFortune, 3), new ItemStack(Items.field_151166_bC /* EMERALD */));
        tierRecipe(ModItems.upgradeFortune, 5, upgrade(ModItems.upgradeFortune, 4), new ItemStack(Blocks.field_150484_ah /* DIAMOND_BLOCK */));
        tierRecipe(ModItems.upgradeFortune, 6, upgrade(ModItems.upgradeFortune, 5), new ItemStack(Items.field_151156_bN /* NETHER_STAR */));

        // Speed: 5 тиров.
        tierRecipe(ModItems.upgradeSpeed, 1, new ItemStack(ModItems.upgradeBlank), new ItemStack(Items.field_151137_ax /* REDSTONE */));
        // Speed stops at tier 5, so its metadata spans 0 to 4, while Fortune spans 0 to 5.
        tierRecipe(ModItems.upgradeSpeed, 2, upgrade(ModItems.upgradeSpeed, 1), new ItemStack(Items.field_151114_aO /* GLOWSTONE_DUST */));
        tierRecipe(ModItems.upgradeSpeed, 3, upgrade(ModItems.upgradeSpeed, 2), new ItemStack(Blocks.field_150451_bX /* REDSTONE_BLOCK */));
        tierRecipe(ModItems.upgradeSpeed, 4, upgrade(ModItems.upgradeSpeed, 3), new ItemStack(Items.field_151072_bj /* BLAZE_ROD */));
        tierRecipe(ModItems.upgradeSpeed, 5, upgrade(ModItems.upgradeSpeed, 4), new ItemStack(Items.field_151061_bv /* ENDER_EYE */));

        // Boss: центр = звезда Нижнего мира, снизу — пустая заготовка.
        GameRegistry.addRecipe(new ItemStack(ModItems.upgradeBoss),
                "EDE",
                "DND",
                "EBE",
                'E', Items.field_151061_bv /* ENDER_EYE */,
                'D', Blocks.field_150484_ah /* DIAMOND_BLOCK */,
                'N', Items.field_151156_bN /* NETHER_STAR */,
                'B', new ItemStack(ModItems.upgradeBlank));
    }

    /**
     * Converts a 1-based tier to the 0-based metadata of a single stack; tier 1 gives meta 0.
     */
    private static ItemStack upgrade(Item item, int tier) {
        return new ItemStack(item, 1, tier - 1);
    }

    /**
     * Plus-shaped pattern with four ring items around the core and the corners left empty; the
     * output is one item at meta tier minus one.
     */
    private static void tierRecipe(Item result, int tier, ItemStack core, ItemStack ring) {
        GameRegistry.addRecipe(new ItemStack(result, 1, tier - 1),
                " M ",
                "MCM",
                " M ",
                'M', ring,
                'C', core);
    }
}
