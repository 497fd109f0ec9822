// Stand-in for AE2's internal appeng.util.item.AEItemStack (AE2-internal, not API).
package appeng.util.item;

import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.ItemStack;

/** An item stack in AE2 storage; equal to another of the same item, damage and tag. */
public final class AEItemStack extends AEStack<IAEItemStack> implements IAEItemStack {

    /** The item, damage and tag; its own size is not used. */
    private final ItemStack definition;

    private AEItemStack(ItemStack definition, long size) {
        this.definition = definition;
        setStackSize(size);
    }

    /** Null for a null stack. */
    public static AEItemStack create(ItemStack is) {
        return is == null ? null : new AEItemStack(is.func_77946_l(), is.field_77994_a);
    }

    @Override
    public ItemStack getItemStack() {
        ItemStack stack = definition.func_77946_l();
        stack.field_77994_a = (int) Math.min(Integer.MAX_VALUE, getStackSize());
        return stack;
    }

    @Override
    public IAEItemStack copy() {
        return new AEItemStack(definition.func_77946_l(), getStackSize());
    }

    @Override
    public boolean isSameType(IAEItemStack other) {
        if (!(other instanceof AEItemStack)) return false;
        ItemStack that = ((AEItemStack) other).definition;
        return definition.func_77969_a(that) && ItemStack.func_77970_a(definition, that);
    }

    @Override
    public String toString() {
        return getStackSize() + "x" + definition;
    }
}
