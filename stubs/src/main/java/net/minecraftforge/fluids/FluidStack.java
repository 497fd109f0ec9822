// Stand-in for Forge's net.minecraftforge.fluids.FluidStack: an amount of one fluid.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {

    private final Fluid fluid;
    public int amount;
    public NBTTagCompound tag;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public String getLocalizedName() {
        return fluid.getLocalizedName();
    }

    /**
     * Forge's FluidStack also overrides equals with this test, but this stub keeps Object.equals,
     * so two stacks of one fluid compare unequal there.
     */
    public boolean isFluidEqual(FluidStack other) {
        return other != null && fluid == other.fluid
            && (tag == null ? other.tag == null : tag.equals(other.tag));
    }

    public FluidStack copy() {
        FluidStack copy = new FluidStack(fluid, amount);
        if (tag != null) copy.tag = (NBTTagCompound) tag.func_74737_b();
        return copy;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", fluid.getName());
        nbt.func_74768_a("Amount", amount);
        if (tag != null) nbt.func_74782_a("Tag", tag);
        return nbt;
    }

    /** Null when the fluid is not registered. */
    public static FluidStack loadFluidStackFromNBT(NBTTagCompound nbt) {
        Fluid fluid = nbt == null ? null : FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        if (fluid == null) return null;
        FluidStack stack = new FluidStack(fluid, nbt.func_74762_e("Amount"));
        if (nbt.func_150297_b("Tag", 10)) stack.tag = nbt.func_74775_l("Tag");
        return stack;
    }
}
