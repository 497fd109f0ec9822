// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.EntityPlayerMP: a player on the server, listening to its container.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;
import net.minecraft.world.WorldServer;

/**
 * Packets here are closures run directly on the local client player through
 * Minecraft.func_71410_x(), unlike Minecraft, which encodes them and has the client's net handler
 * apply them.
 */
public class EntityPlayerMP extends EntityPlayer implements ICrafting {

    public NetHandlerPlayServer field_71135_a;
    public int field_71139_cq;

    public EntityPlayerMP(WorldServer world, GameProfile profile) {
        super(world, profile);
    }

    public void func_71117_bO() {
        field_71139_cq = field_71139_cq % 100 + 1;
    }

    public void func_71128_l() {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    @Override
    public void func_71053_j() {
        final int windowId = field_71070_bA.field_75152_c;
        send(new Packet() {
            @Override
            public void func_148833_a(INetHandler handler) {
                EntityClientPlayerMP client = Minecraft.func_71410_x().field_71439_g;
                if (client.field_71070_bA.field_75152_c == windowId) client.func_92015_f();
            }
        });
        func_71128_l();
    }

    /** Keeps the open container in sync and closes it once the player may no longer use it. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71070_bA.func_75142_b();
        if (!field_71070_bA.func_75145_c(this)) {
            func_71053_j();
            field_71070_bA = field_71069_bz;
        }
    }

    private void send(Packet packet) {
        if (field_71135_a != null) field_71135_a.func_147359_a(packet);
    }

    @Override
    public void func_71110_a(Container container, List<ItemStack> contents) {
        final int windowId = container.field_75152_c;
        final List<ItemStack> copies = new ArrayList<ItemStack>();
        for (ItemStack stack : contents) copies.add(stack == null ? null : stack.func_77946_l());
        final ItemStack cursor = field_71071_by.func_70445_o() == null ? null : field_71071_by.func_70445_o().func_77946_l();
        send(new Packet() {
            @Override
            public void func_148833_a(INetHandler handler) {
                EntityClientPlayerMP client = Minecraft.func_71410_x().field_71439_g;
                if (client.field_71070_bA.field_75152_c != windowId) return;
                client.field_71070_bA.func_75131_a(copies.toArray(new ItemStack[0]));
                // Minecraft sends the cursor as a separate slot packet that is applied whatever
                // window is open; here it is set only when the window id matches.
                client.field_71071_by.func_70437_b(cursor);
            }
        });
    }

    @Override
    public void func_71111_a(Container container, final int slot, ItemStack stack) {
        final int windowId = container.field_75152_c;
        final ItemStack copy = stack == null ? null : stack.func_77946_l();
        send(new Packet() {
            @Override
            public void func_148833_a(INetHandler handler) {
                EntityClientPlayerMP client = Minecraft.func_71410_x().field_71439_g;
                if (client.field_71070_bA.field_75152_c == windowId) client.field_71070_bA.func_75141_a(slot, copy);
            }
        });
    }

    /** The value travels as a short, as in vanilla. */
    @Override
    public void func_71112_a(Container container, final int id, int value) {
        final int windowId = container.field_75152_c;
        final short wire = (short) value;
        send(new Packet() {
            @Override
            public void func_148833_a(INetHandler handler) {
                EntityClientPlayerMP client = Minecraft.func_71410_x().field_71439_g;
                if (client.field_71070_bA.field_75152_c == windowId) client.field_71070_bA.func_75137_b(id, wire);
            }
        });
    }
}
