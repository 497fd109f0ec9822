package su.telmenia.finesoulforge;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

/**
 * Жидкость опыта {@code xpjuice}. Если её уже зарегистрировал другой мод,
 * используется она; {@code ownsFluid} — true, если жидкость зарегистрирована нами.
 */
public final class ModFluids {

    public static final String FLUID_NAME = "xpjuice";

    public static Fluid xpJuice;
    public static boolean ownsFluid = false;

    private ModFluids() {
    }

    /**
     * Переиспользует уже зарегистрированную жидкость; иначе регистрирует свою.
     */
    public static void register() {
        // A fluid already registered by another mod takes precedence. ownsFluid false marks it as
        // not ours.
        if (FluidRegistry.isFluidRegistered(FLUID_NAME)) {
            xpJuice = FluidRegistry.getFluid(FLUID_NAME);
            ownsFluid = false;
            return;
        }

        Fluid fluid = new Fluid(FLUID_NAME)
                .setLuminosity(10)
                .setDensity(800)
                .setViscosity(1500)
                .setUnlocalizedName("finesoulforge.xpjuice");
        // registerFluid returns false when the name is already taken. xpJuice is re-read from the
        // registry so it always holds the registered instance, not necessarily the local one.
        ownsFluid = FluidRegistry.registerFluid(fluid);
        xpJuice = FluidRegistry.getFluid(FLUID_NAME);
    }
}
