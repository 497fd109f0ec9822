// Stand-in for Forge's net.minecraftforge.fluids.FluidRegistry: fluids by name.
package net.minecraftforge.fluids;

import java.util.LinkedHashMap;
import java.util.Map;

public class FluidRegistry {

    private static final Map<String, Fluid> FLUIDS = new LinkedHashMap<String, Fluid>();

    /** False when the name is taken. */
    public static boolean registerFluid(Fluid fluid) {
        if (FLUIDS.containsKey(fluid.getName())) return false;
        FLUIDS.put(fluid.getName(), fluid);
        return true;
    }

    public static boolean isFluidRegistered(String name) {
        return FLUIDS.containsKey(name);
    }

    public static Fluid getFluid(String name) {
        return FLUIDS.get(name);
    }

    /** Forgets every fluid; the stand-in does this at each boot. */
    public static void clear() {
        FLUIDS.clear();
    }
}
