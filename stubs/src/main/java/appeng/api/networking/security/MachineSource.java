// Stand-in for the AE2 API's appeng.api.networking.security.MachineSource.
package appeng.api.networking.security;

/** A machine acting on the network. */
public class MachineSource extends BaseActionSource {

    public final IActionHost via;

    public MachineSource(IActionHost v) {
        via = v;
    }
}
