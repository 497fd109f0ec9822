// Stand-in for the AE2 API's appeng.api.util.DimensionalCoord.
package appeng.api.util;

import net.minecraft.tileentity.TileEntity;

/** A block position in a world. */
public class DimensionalCoord {

    public final int x;
    public final int y;
    public final int z;

    public DimensionalCoord(TileEntity s) {
        x = s.field_145851_c;
        y = s.field_145848_d;
        z = s.field_145849_e;
    }
}
