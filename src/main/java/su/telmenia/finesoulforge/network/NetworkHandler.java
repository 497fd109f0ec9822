package su.telmenia.finesoulforge.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import su.telmenia.finesoulforge.FineSoulForge;

/** The mod's network channel and its messages. */
public final class NetworkHandler {

    public static SimpleNetworkWrapper channel;

    private NetworkHandler() {
    }

    public static void init() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel(FineSoulForge.MODID);
        // Discriminators are part of the protocol: client and server must agree on them.
        channel.registerMessage(MessageSettings.Handler.class, MessageSettings.class, 0, Side.CLIENT);
        channel.registerMessage(MessagePanelData.Handler.class, MessagePanelData.class, 1, Side.CLIENT);
        channel.registerMessage(MessageMachineAction.Handler.class, MessageMachineAction.class, 2, Side.SERVER);
    }
}
