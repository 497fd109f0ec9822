// Stand-in for IC2's energy net (the real ic2.api.energy.EnergyNet holds IC2's IEnergyNet; here it is the net itself).
package ic2.api.energy;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergyTile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Keeps the server tiles that joined with EnergyTileLoadEvent until their EnergyTileUnloadEvent,
 * and lets a caller act as a generator or cable next to a block ({@link #emit}).
 */
public class EnergyNet {

    public static EnergyNet instance;

    private final Set<IEnergyTile> loaded = Collections.newSetFromMap(new IdentityHashMap<IEnergyTile, Boolean>());

    /** A fresh, empty net listening on the Forge event bus. */
    public static void reset() {
        instance = new EnergyNet();
        MinecraftForge.EVENT_BUS.register(instance);
    }

    @SubscribeEvent
    public void onLoad(EnergyTileLoadEvent event) {
        // IC2's net lives on the server; client-side events are ignored.
        if (!event.world.field_72995_K) loaded.add(event.energyTile);
    }

    @SubscribeEvent
    public void onUnload(EnergyTileUnloadEvent event) {
        loaded.remove(event.energyTile);
    }

    /**
     * A generator or cable on face {@code from} of the block at x, y, z offers {@code amount} EU
     * at {@code voltage}. If a loaded sink is the tile there and accepts energy from that face, it
     * is given min(amount, its demand). Returns the EU it took: 0 when no loaded sink is there.
     */
    public double emit(World world, int x, int y, int z, ForgeDirection from, double amount, double voltage) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (!(te instanceof IEnergySink) || !loaded.contains(te)) return 0;
        IEnergySink sink = (IEnergySink) te;
        if (!sink.acceptsEnergyFrom(null, from)) return 0;
        double offered = Math.min(amount, sink.getDemandedEnergy());
        if (offered <= 0) return 0;
        return offered - sink.injectEnergy(from, offered, voltage);
    }
}
