// Stand-in for the CoFH energy API's cofh.api.energy.IEnergyHandler.
package cofh.api.energy;

/** A tile that both takes and gives RF. */
public interface IEnergyHandler extends IEnergyProvider, IEnergyReceiver {
}
