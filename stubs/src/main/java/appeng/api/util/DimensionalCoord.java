// Stand-in for the AE2 API's appeng.api.util.DimensionalCoord.
package appeng.api.util;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/** A block position in a world. */
public class DimensionalCoord {

    public int x;
    public int y;
    public int z;
    private final World w;

    public DimensionalCoord(TileEntity s) {
        this(s.func_145831_w(), s.field_145851_c, s.field_145848_d, s.field_145849_e);
    }

    public DimensionalCoord(World _w, int _x, int _y, int _z) {
        w = _w;
        x = _x;
        y = _y;
        z = _z;
    }

    public World getWorld() {
        return w;
    }
}
