// Stand-in for Minecraft 1.7.10's net.minecraft.client.entity.EntityClientPlayerMP: the player on the client.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;
import net.minecraft.world.World;

/**
 * Extends EntityPlayer, not EntityPlayerSP as in Minecraft; closing a window sends a packet whose
 * own code closes the server player's container.
 */
public class EntityClientPlayerMP extends net.minecraft.entity.player.EntityPlayer {

    public NetHandlerPlayClient field_71174_a;
    private final Minecraft mc;

    public EntityClientPlayerMP(Minecraft mc, World world, GameProfile profile) {
        super(world, profile);
        this.mc = mc;
    }

    /** Tells the server the window closed, then closes it here. */
    @Override
    public void func_71053_j() {
        final int windowId = field_71070_bA.field_75152_c;
        if (field_71174_a != null) {
            field_71174_a.func_147297_a(new Packet() {
                @Override
                public void func_148833_a(INetHandler server) {
                    EntityPlayerMP mp = ((NetHandlerPlayServer) server).field_147369_b;
                    if (mp.field_71070_bA.field_75152_c == windowId) mp.func_71128_l();
                }
            });
        }
        func_92015_f();
    }

    public void func_92015_f() {
        field_71071_by.func_70437_b(null);
        super.func_71053_j();
        mc.func_147108_a(null);
    }
}
