// Stand-in for Waila itself: its registrar, mcp.mobius.waila.api.impl.ModuleRegistrar, and its tooltip round trip.
package mcp.mobius.waila.api.impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class ModuleRegistrar implements IWailaRegistrar {

    private static ModuleRegistrar instance = new ModuleRegistrar();

    /** Registrations in order: a provider and the class it was registered for. */
    private final List<Registration> bodyProviders = new ArrayList<Registration>();
    private final List<Registration> nbtProviders = new ArrayList<Registration>();

    public static ModuleRegistrar instance() {
        return instance;
    }

    /** Forgets every registration (a fresh Waila, as at each boot). */
    public static void reset() {
        instance = new ModuleRegistrar();
    }

    @Override
    public void registerBodyProvider(IWailaDataProvider dataProvider, Class block) {
        bodyProviders.add(new Registration(dataProvider, block));
    }

    @Override
    public void registerNBTProvider(IWailaDataProvider dataProvider, Class block) {
        nbtProviders.add(new Registration(dataProvider, block));
    }

    /**
     * An IMC message sent to Waila. For "register" the value names a static method
     * ("pkg.Class.method") taking the registrar, which is called now; other keys are ignored.
     */
    public void handleIMC(String key, String value) {
        if (!"register".equals(key)) return;
        int dot = value.lastIndexOf('.');
        try {
            Class<?> owner = Class.forName(value.substring(0, dot));
            Method method = owner.getMethod(value.substring(dot + 1), IWailaRegistrar.class);
            method.invoke(null, this);
        } catch (Exception e) {
            throw new IllegalArgumentException("Waila could not call the register callback " + value, e);
        }
    }

    /**
     * Waila's round trip for a block the client looks at: the server's NBT providers fill a tag
     * for the server tile, the tag travels (is copied), and the client's body providers turn it
     * into tooltip lines for the client tile. Returns the body lines.
     */
    public List<String> body(EntityPlayerMP serverPlayer, TileEntity serverTile, EntityPlayer clientPlayer,
                             TileEntity clientTile) {
        NBTTagCompound tag = new NBTTagCompound();
        for (IWailaDataProvider provider : providersFor(nbtProviders, serverTile)) {
            NBTTagCompound filled = provider.getNBTData(serverPlayer, serverTile, tag, serverTile.func_145831_w(),
                serverTile.field_145851_c, serverTile.field_145848_d, serverTile.field_145849_e);
            if (filled != null) tag = filled;
        }
        final NBTTagCompound received = (NBTTagCompound) tag.func_74737_b();
        final TileEntity tile = clientTile;
        IWailaDataAccessor accessor = new IWailaDataAccessor() {
            @Override
            public TileEntity getTileEntity() {
                return tile;
            }

            @Override
            public NBTTagCompound getNBTData() {
                return received;
            }
        };
        IWailaConfigHandler config = new IWailaConfigHandler() {};
        List<String> lines = new ArrayList<String>();
        for (IWailaDataProvider provider : providersFor(bodyProviders, clientTile)) {
            List<String> result = provider.getWailaBody(null, lines, accessor, config);
            if (result != null) lines = result;
        }
        return lines;
    }

    /** Providers registered for a class the tile is an instance of, each once, in order. */
    private static Set<IWailaDataProvider> providersFor(List<Registration> registrations, TileEntity tile) {
        Set<IWailaDataProvider> found = new LinkedHashSet<IWailaDataProvider>();
        for (Registration r : registrations) {
            if (r.target.isInstance(tile)) found.add(r.provider);
        }
        return found;
    }

    private static final class Registration {
        final IWailaDataProvider provider;
        final Class<?> target;

        Registration(IWailaDataProvider provider, Class<?> target) {
            this.provider = provider;
            this.target = target;
        }
    }
}
