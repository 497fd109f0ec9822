/*
 * One item per UpgradeType. For multi-tier types the tier is stored in the damage value. getTier
 * clamps that value into 1 to maxTier, and typeOf and tierOf give null or zero for any other item,
 * so callers may pass any stack. The name, creative list, icons, glint and tooltip all come from
 * the type and tier. Tooltip values that depend on server settings appear only once
 * SyncedSettings.received is set.
 */
package su.telmenia.finesoulforge.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

import su.telmenia.finesoulforge.CreativeTabFineSoulForge;
import su.telmenia.finesoulforge.SyncedSettings;

public class ItemUpgrade extends Item {

    private final UpgradeType type;
    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public ItemUpgrade(UpgradeType type) {
        this.type = type;
        func_77625_d(64);
        // Damage values mark subtypes only when the type has more than one tier.
        func_77627_a(type.maxTier > 1);
        func_77656_e(0);
        func_77637_a(CreativeTabFineSoulForge.INSTANCE);
        func_77655_b("finesoulforge.upgrade." + type.id);
    }

    public UpgradeType getType() {
        return type;
    }

    public int getTier(ItemStack stack) {
        // Metadata is clamped into 0 to maxTier-1 and then shifted by one. For FORTUNE, meta 9
        // gives min(9,5)=5, so tier 6; meta -1 gives tier 1.
        return Math.max(0, Math.min(stack.func_77960_j(), type.maxTier - 1)) + 1;
    }

    /** Null for non-upgrade items. */
    public static UpgradeType typeOf(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemUpgrade
                ? ((ItemUpgrade) stack.func_77973_b()).type
                : null;
    }

    /** Zero for non-upgrade items. */
    public static int tierOf(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemUpgrade
                ? ((ItemUpgrade) stack.func_77973_b()).getTier(stack)
                : 0;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Multi-tier types add the tier to the base key; SPEED at meta 2 gives the base key plus
        // ".3".
        if (type.maxTier <= 1) return super.func_77658_a();
        return super.func_77658_a() + "." + getTier(stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // The creative list gets one stack per tier, meta 0 through maxTier-1.
        for (int meta = 0; meta < type.maxTier; meta++) {
            list.add(new ItemStack(item, 1, meta));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        // One sprite per authored tier. Single-tier types use the path without a tier suffix.
        icons = new IIcon[type.iconTiers];
        for (int i = 0; i < type.iconTiers; i++) {
            String path = "finesoulforge:upgrade_" + type.id;
            if (type.maxTier > 1) path += "_" + (i + 1);
            icons[i] = register.func_94245_a(path);
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77617_a(int meta) {
        // Meta is clamped into the array. Before registration it falls back to the default icon.
        return icons == null || icons.length == 0 ? super.func_77617_a(meta) : icons[Math.max(0, Math.min(meta, icons.length - 1))];
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean hasEffect(ItemStack stack, int pass) {
        // Because && binds before ||, FORTUNE (6 tiers, 6 sprites, glint from 6) glints only at
        // tier 6. SPEED, with shineFrom 0 and tiers that never exceed its 5 sprites, never glints.
        int tier = getTier(stack);
        // A tier with no own sprite reuses the last sprite, so the glint marks it apart.
        return tier > type.iconTiers || type.shineFrom > 0 && tier >= type.shineFrom;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        int tier = getTier(stack);
        if (type == UpgradeType.FORTUNE) {
            tooltip.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74837_a("finesoulforge.tooltip.upgrade.fortune", tier));
        } else if (type == UpgradeType.SPEED) {
            // Until the server settings arrive, the cycle time is unknown, so only the tier is
            // shown.
            if (SyncedSettings.received) {
                // Ticks over 20 per second, with '.' as the decimal mark; 50 ticks gives "2.5".
                String seconds = String.format(Locale.ROOT, "%.1f", SyncedSettings.cycleTicksFor(tier) / 20.0F);
                tooltip.add(EnumChatFormatting.GRAY
                        + StatCollector.func_74837_a("finesoulforge.tooltip.upgrade.speed", tier, seconds));
            } else {
                tooltip.add(EnumChatFormatting.GRAY
                        + StatCollector.func_74837_a("finesoulforge.tooltip.upgrade.tier", tier));
            }
        } else {
            tooltip.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74838_a("finesoulforge.tooltip.upgrade." + type.id));
        }
        // The energy cost line needs both received settings and energy enabled.
        if (SyncedSettings.received && SyncedSettings.energyEnabled) {
            tooltip.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74837_a("finesoulforge.tooltip.upgrade.energy",
                    SyncedSettings.upgradeEnergyCost(type, tier)));
        }
        // The slot hint is always added as the last line.
        tooltip.add(EnumChatFormatting.DARK_GRAY
                + StatCollector.func_74838_a("finesoulforge.tooltip.upgrade.slot"));
    }
}
