// Stand-in for Forge's net.minecraftforge.common.util.FakePlayer: a server player no client stands behind.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.WorldServer;

public class FakePlayer extends net.minecraft.entity.player.EntityPlayerMP {

    public FakePlayer(WorldServer world, GameProfile name) {
        super(world, name);
    }

    @Override
    public void func_70071_h_() {
    }
}
