/*
 * Slot for the soul transformer inventory. Upgrade slots hold at most one item. Insertion needs
 * both the allowInsert flag and the inventory's own per-index check, so passing false gives a
 * take-only slot.
 */
package su.telmenia.finesoulforge.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class SlotMachine extends Slot {

    private final boolean allowInsert;

    public SlotMachine(IInventory inventory, int index, int x, int y, boolean allowInsert) {
        super(inventory, index, x, y);
        this.allowInsert = allowInsert;
    }

    @Override
    public int func_75219_a() {
        return TileSoulTransformer.isUpgradeSlot(getSlotIndex()) ? 1 : super.func_75219_a();
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return allowInsert && field_75224_c.func_94041_b(getSlotIndex(), stack);
    }

}
