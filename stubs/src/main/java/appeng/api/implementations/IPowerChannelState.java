// Stand-in for the AE2 API's appeng.api.implementations.IPowerChannelState.
package appeng.api.implementations;

/** A device showing whether it has power and a channel. */
public interface IPowerChannelState {

    boolean isPowered();

    boolean isActive();
}
