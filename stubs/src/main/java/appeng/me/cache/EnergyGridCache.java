// Stand-in for AE2's internal appeng.me.cache.EnergyGridCache (AE2-internal, not API).
package appeng.me.cache;

import appeng.api.config.Actionable;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.me.Grid;

/** Keeps all power injected, without a cap; powered while it holds some. */
public class EnergyGridCache implements IEnergyGrid {

    private final Grid grid;
    private double stored;

    public EnergyGridCache(Grid grid) {
        this.grid = grid;
    }

    @Override
    public boolean isNetworkPowered() {
        return stored > 0;
    }

    @Override
    public double injectPower(double amt, Actionable mode) {
        if (mode == Actionable.MODULATE && amt > 0) {
            boolean was = isNetworkPowered();
            stored += amt;
            if (!was) grid.notifyNodes(false);
        }
        return 0;
    }

    /** Takes over the power of a grid merged into this one. */
    public void absorb(EnergyGridCache other) {
        stored += other.stored;
        other.stored = 0;
    }
}
