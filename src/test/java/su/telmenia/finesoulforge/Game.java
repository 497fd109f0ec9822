package su.telmenia.finesoulforge;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.world.WorldServer;

import su.telmenia.finesoulforge.client.ClientProxy;

/**
 * A dedicated server with the mod loaded through the FML stand-in, and one client (its own
 * Minecraft and client proxy, as in its own JVM) whose player is connected to it. Code runs with
 * the server's proxy; {@link #onClient} runs a step with the client's.
 */
public final class Game {

    public final WorldServer server = new WorldServer(0);
    public final WorldClient clientWorld = new WorldClient(0);
    public final CommonProxy serverProxy;
    public final CommonProxy clientProxy;
    public final Minecraft mc;
    public final EntityPlayerMP player;
    public final EntityClientPlayerMP clientPlayer;
    public final NetworkManager net;

    private Game(String... hostMods) throws Exception {
        Loader.loadedMods().clear();
        Loader.loadedMods().addAll(Arrays.asList(hostMods));
        Loader.load(FineSoulForge.class, Side.SERVER);
        serverProxy = FineSoulForge.proxy;
        // The client runs the same registrations; only its proxy's own part is left to do here.
        mc = new Minecraft();
        clientProxy = new ClientProxy();
        clientProxy.registerRenderers();
        mc.func_110436_a();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
        clientPlayer = mc.enterWorld(clientWorld, profile);
        player = new EntityPlayerMP(server, profile);
        player.func_70012_b(0.5, 65, 0.5, 0F, 0F);
        clientPlayer.func_70012_b(0.5, 65, 0.5, 0F, 0F);
        net = mc.connect(player);
        sync();
    }

    /** Boots the server with these host mods loaded and connects a client. */
    public static Game start(String... hostMods) throws Exception {
        return new Game(hostMods);
    }

    /** Runs the step as the client, with the client's proxy. */
    public void onClient(Runnable step) {
        FineSoulForge.proxy = clientProxy;
        try {
            step.run();
        } finally {
            FineSoulForge.proxy = serverProxy;
        }
    }

    /** Delivers the queued packets both ways until none are left. */
    public void sync() {
        for (int round = 0; round < 20; round++) {
            onClient(new Runnable() {
                @Override
                public void run() {
                    net.deliverToClient();
                }
            });
            if (net.deliverToServer() == 0 && net.pendingToClient() == 0) return;
        }
    }

    /** Server ticks, each followed by the client's tick and the packets between them. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.func_72835_b();
            server.func_72939_s();
            sync();
            onClient(new Runnable() {
                @Override
                public void run() {
                    mc.func_71407_l();
                }
            });
            sync();
        }
    }
}
