// Stand-in for FML's cpw.mods.fml.common.network.NetworkRegistry: GUI handlers and channels.
package cpw.mods.fml.common.network;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new IdentityHashMap<Object, IGuiHandler>();
    private final List<SimpleNetworkWrapper> channels = new ArrayList<SimpleNetworkWrapper>();

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        // A name already in use is added again here, while FML refuses a channel name that is
        // already registered.
        channels.add(channel);
        return channel;
    }

    /** The stand-in's lookups, for opening GUIs and for the start's report. */
    public IGuiHandler guiHandler(Object mod) {
        return guiHandlers.get(mod);
    }

    public List<SimpleNetworkWrapper> channels() {
        return channels;
    }

    public void clear() {
        guiHandlers.clear();
        channels.clear();
    }
}
