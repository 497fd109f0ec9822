// Stand-in for AE2's internal appeng.me.MachineSet (AE2-internal, not API).
package appeng.me;

import java.util.Collection;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IMachineSet;
import appeng.util.ReadOnlyCollection;

/** The nodes of one machine class, as found when asked. */
public class MachineSet extends ReadOnlyCollection<IGridNode> implements IMachineSet {

    public MachineSet(Collection<IGridNode> nodes) {
        super(nodes);
    }
}
