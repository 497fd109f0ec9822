/*
 * Block item for the soul transformer that reads a compound stored under the "Machine" key of the
 * stack's NBT and turns it into tooltip lines for energy, tank XP, the items in each input slot
 * and a summed output count. contents() is the one gate on that data: it gives null unless the key
 * holds a compound. Both the stack limit and the tooltip go through it, so a stack that carries
 * contents is limited to one.
 */
package su.telmenia.finesoulforge.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.SoulCageData;

/** Item form of the soul transformer; lists the stored machine contents in its tooltip. */
public class ItemBlockSoulTransformer extends ItemBlock {

    public static final String TAG_CONTENTS = "Machine";
    /**
     * Cap on listed non-output items. Entries past it are counted in the loop but not shown.
     */
    private static final int MAX_ITEM_LINES = 8;

    public ItemBlockSoulTransformer(Block block) {
        super(block);
    }

    /**
     * Type id 10 is the NBT compound tag, so a key holding some other tag type counts as no
     * contents. A null stack or one without a tag also gives null.
     */
    public static NBTTagCompound contents(ItemStack stack) {
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG_CONTENTS, 10)
                ? stack.func_77978_p().func_74775_l(TAG_CONTENTS)
                : null;
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        // A stack carrying stored contents is held to one item, so each machine's contents stay in
        // their own stack.
        return contents(stack) != null ? 1 : super.getItemStackLimit(stack);
    }

    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        NBTTagCompound root = contents(stack);
        if (root == null) return;

        lines.add(EnumChatFormatting.GOLD + StatCollector.func_74838_a("finesoulforge.tooltip.machine.stored"));
        int energy = root.func_74762_e("Energy");
        // Energy and XP lines appear only for positive amounts.
        if (energy > 0) {
            lines.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74837_a("finesoulforge.tooltip.machine.energy", number(energy)));
        }
        int xp = root.func_74775_l("Tank").func_74762_e("Amount");
        if (xp > 0) {
            lines.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74837_a("finesoulforge.tooltip.machine.xp", number(xp)));
        }

        NBTTagList items = root.func_150295_c("Items", 10);
        int shown = 0;
        int outputs = 0;
        for (int index = 0; index < items.func_74745_c(); index++) {
            NBTTagCompound tag = items.func_150305_b(index);
            // The slot is read as a short and masked, so it is never negative; a stored -1 becomes
            // 65535.
            int slot = tag.func_74765_d("Slot") & 0xFFFF;
            ItemStack part = ItemStack.func_77949_a(tag);
            // Entries that fail to load are skipped without counting toward the cap.
            if (part == null) continue;
            // Outputs are totalled, not listed; output stacks of 32 and 16 give one line reading
            // 48.
            if (TileSoulTransformer.isOutputSlot(slot)) {
                outputs += part.field_77994_a;
                continue;
            }
            // The test comes before the increment, so values 0 to 7 get lines and the ninth and
            // later inputs are dropped.
            if (shown++ >= MAX_ITEM_LINES) continue;

            // Any slot that is neither the cage nor the book uses the module key.
            String suffix = slot == TileSoulTransformer.SLOT_CAGE ? "cage"
                    : slot == TileSoulTransformer.SLOT_BOOK ? "book" : "module";
            // A filled cage shows its mob's name instead of the item name.
            String label = slot == TileSoulTransformer.SLOT_CAGE && SoulCageData.isFilled(part)
                    ? SoulCageData.getMobDisplayName(part)
                    : part.func_82833_r();
            lines.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74837_a("finesoulforge.tooltip.machine." + suffix, label));
        }

        if (outputs > 0) {
            lines.add(EnumChatFormatting.GRAY
                    + StatCollector.func_74837_a("finesoulforge.tooltip.machine.output", number(outputs)));
        }
    }

    /**
     * Groups digits with plain spaces whatever the default locale groups with; 1234567 gives
     * "1 234 567".
     */
    private static String number(long value) {
        return String.format(Locale.ROOT, "%,d", value).replace(',', ' ');
    }
}
