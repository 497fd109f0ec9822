// Stand-in for Minecraft 1.7.10's net.minecraft.client.Minecraft: the client singleton and its parts.
package net.minecraft.client;

import java.util.ArrayList;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class Minecraft {

    private static Minecraft field_71432_P;

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public GameSettings field_71474_y = new GameSettings();
    public MovingObjectPosition field_71476_x;
    public EffectRenderer field_71452_i = new EffectRenderer();
    public PlayerControllerMP field_71442_b;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    private final SimpleReloadableResourceManager field_110451_am = new SimpleReloadableResourceManager();
    private final TextureManager field_71446_o = new TextureManager(field_110451_am);
    private final SoundHandler field_147127_av = new SoundHandler(field_110451_am);

    /** A fresh client; the stand-in makes one at each client boot. */
    public Minecraft() {
        field_71432_P = this;
        field_110451_am.func_110542_a(field_71446_o);
        field_110451_am.func_110542_a(field_147127_av);
    }

    public static Minecraft func_71410_x() {
        return field_71432_P;
    }

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public IResourceManager func_110442_L() {
        return field_110451_am;
    }

    public SoundHandler func_147118_V() {
        return field_147127_av;
    }

    /** Reloads resources: every reload listener runs, the texture atlases are stitched. */
    public void func_110436_a() {
        field_110451_am.func_110541_a(new ArrayList());
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) screen.func_146280_a(this, field_71443_c, field_71440_d);
    }

    /** One client tick: the world's entities and tiles, sounds and particles. */
    public void func_71407_l() {
        if (field_71441_e != null) {
            field_71441_e.func_72835_b();
            field_71441_e.func_72939_s();
        }
        field_147127_av.func_73660_a();
        field_71452_i.func_78868_a();
    }

    /** Puts this client in a world, as the given player. */
    public EntityClientPlayerMP enterWorld(WorldClient world, com.mojang.authlib.GameProfile profile) {
        field_71441_e = world;
        field_71439_g = new EntityClientPlayerMP(this, world, profile);
        world.func_72838_d(field_71439_g);
        return field_71439_g;
    }

    /**
     * Connects this client's player to a server player: the server world adds the player, sends
     * its blocks, and FML tells the mods the player logged in.
     */
    public NetworkManager connect(EntityPlayerMP serverPlayer) {
        NetworkManager manager = new NetworkManager();
        NetHandlerPlayClient client = new NetHandlerPlayClient(this, manager);
        manager.setHandlers(new NetHandlerPlayServer(manager, serverPlayer), client);
        field_71439_g.field_71174_a = client;
        field_71442_b = new PlayerControllerMP(this, client);
        World world = serverPlayer.field_70170_p;
        world.func_72838_d(serverPlayer);
        world.sendAll(serverPlayer);
        // As at vanilla's login: the player listens to its own inventory.
        serverPlayer.field_71069_bz.func_75132_a(serverPlayer);
        FMLCommonHandler.instance().firePlayerLoggedIn(serverPlayer);
        return manager;
    }
}
