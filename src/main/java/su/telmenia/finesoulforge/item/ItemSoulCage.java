/*
 * Item that holds a captured mob, and it has an empty and a filled state. SoulCageData.isFilled on
 * the stack decides the state, and the stack limit, name, tooltip and icon all follow it. The
 * glint follows SoulCageData.isBoss. Using the item on an entity is handed to the proxy's
 * captureMob on the server.
 */
package su.telmenia.finesoulforge.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

import su.telmenia.finesoulforge.CreativeTabFineSoulForge;
import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.util.SoulCageData;

public class ItemSoulCage extends Item {

    /**
     * Client-only sprites, set in func_94581_a and null before icon registration.
     */
    @SideOnly(Side.CLIENT)
    private IIcon iconEmpty;
    @SideOnly(Side.CLIENT)
    private IIcon iconFilled;

    public ItemSoulCage() {
        func_77625_d(16);
        func_77656_e(0);
        func_77637_a(CreativeTabFineSoulForge.INSTANCE);
        func_77655_b("finesoulforge.soul_cage");
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        // Empty cages stack to 16, matching the constructor. A filled cage is limited to one, so
        // each keeps its own mob data.
        return SoulCageData.isFilled(stack) ? 1 : 16;
    }

    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target) {
        if (player == null || target == null) return false;
        // On the client world nothing is captured. It reports success only for an empty cage, and
        // the server side does the real capture.
        if (player.field_70170_p.field_72995_K) return !SoulCageData.isFilled(stack);
        return FineSoulForge.proxy.captureMob(stack, player, target);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        String base = super.func_77653_i(stack);
        if (!SoulCageData.isFilled(stack)) return base;
        // A filled cage shows the base name followed by the mob name in parentheses.
        return base + " (" + SoulCageData.getMobDisplayName(stack) + ")";
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        if (!SoulCageData.isFilled(stack)) {
            tooltip.add(EnumChatFormatting.GRAY + StatCollector.func_74838_a("finesoulforge.tooltip.cage.empty"));
            return;
        }
        tooltip.add(EnumChatFormatting.AQUA + StatCollector.func_74837_a(
                "finesoulforge.tooltip.cage.mob", SoulCageData.getMobDisplayName(stack)));
        if (SoulCageData.isBoss(stack)) {
            tooltip.add(EnumChatFormatting.LIGHT_PURPLE + StatCollector.func_74838_a("finesoulforge.tooltip.cage.boss"));
        }
        // Advanced tooltips also show the raw entity id.
        if (advanced) {
            tooltip.add(EnumChatFormatting.DARK_GRAY + SoulCageData.getEntityId(stack));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean hasEffect(ItemStack stack, int pass) {
        return SoulCageData.isBoss(stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        iconEmpty = register.func_94245_a("finesoulforge:soul_cage");
        iconFilled = register.func_94245_a("finesoulforge:soul_cage_filled");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon getIcon(ItemStack stack, int pass) {
        // The per-stack lookup and func_77650_f must agree, or the held and inventory icons would
        // differ.
        return SoulCageData.isFilled(stack) ? iconFilled : iconEmpty;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77650_f(ItemStack stack) {
        return SoulCageData.isFilled(stack) ? iconFilled : iconEmpty;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77617_a(int meta) {
        // The metadata-only lookup has no stack to inspect, so it always gives the empty sprite.
        return iconEmpty;
    }
}
