// Stand-in for Forge's net.minecraftforge.fluids.Fluid.
package net.minecraftforge.fluids;

import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class Fluid {

    protected final String fluidName;
    protected String unlocalizedName;
    protected IIcon stillIcon;
    protected IIcon flowingIcon;
    protected int luminosity;
    protected int density = 1000;
    protected int viscosity = 1000;

    public Fluid(String fluidName) {
        // This stub lowercases with the default locale, while Forge's Fluid lowercases with
        // Locale.ENGLISH, so names can differ under locales such as Turkish.
        this.fluidName = fluidName.toLowerCase();
        this.unlocalizedName = fluidName;
    }

    public String getName() {
        return fluidName;
    }

    public Fluid setUnlocalizedName(String name) {
        unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "fluid." + unlocalizedName;
    }

    public String getLocalizedName() {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    public Fluid setLuminosity(int luminosity) {
        this.luminosity = luminosity;
        return this;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Fluid setIcons(IIcon still, IIcon flowing) {
        stillIcon = still;
        flowingIcon = flowing;
        return this;
    }

    public IIcon getStillIcon() {
        return stillIcon;
    }

    public IIcon getFlowingIcon() {
        return flowingIcon;
    }
}
