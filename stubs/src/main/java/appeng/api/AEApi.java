// Stand-in for the AE2 API's appeng.api.AEApi.
package appeng.api;

import appeng.core.Api;
import appeng.tile.networking.TileCableBus;

import net.minecraft.tileentity.TileEntity;

/** Entry point to AE2's API. */
public class AEApi {

    /** The id AE2's cable bus tile is saved under. */
    public static final String CABLE_BUS_ID = "BlockCableBus";

    public static IAppEngApi instance() {
        return Api.INSTANCE;
    }

    /**
     * Stand-in only, called at each boot while AE2 counts as loaded: registers AE2's tile entities
     * (the cable bus), as AE2 does when it loads, so they can be saved and loaded.
     */
    public static void reset() {
        if (!TileEntity.mappings().containsKey(CABLE_BUS_ID)) {
            TileEntity.func_145826_a(TileCableBus.class, CABLE_BUS_ID);
        }
    }
}
