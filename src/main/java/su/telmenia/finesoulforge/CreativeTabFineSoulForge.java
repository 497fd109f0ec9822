/*
 * Single creative tab, created once when the class loads and labelled by the mod id.
 */
package su.telmenia.finesoulforge;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

/**
 * Вкладка creative-режима. Иконка — клетка душ.
 */
public class CreativeTabFineSoulForge extends CreativeTabs {

    public static final CreativeTabFineSoulForge INSTANCE = new CreativeTabFineSoulForge();

    private CreativeTabFineSoulForge() {
        super(FineSoulForge.MODID);
    }

    @Override
    public Item func_78016_d() {
        // Read on each call, so this is null until ModItems.register runs.
        return ModItems.soulCage;
    }
}
