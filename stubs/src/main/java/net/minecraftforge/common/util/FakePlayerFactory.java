// Stand-in for Forge's net.minecraftforge.common.util.FakePlayerFactory: one fake player per world and profile.
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.WorldServer;

public class FakePlayerFactory {

    /**
     * Keyed by world then profile; Forge keys by profile alone, reusing one player across worlds.
     */
    private static final Map<WorldServer, Map<GameProfile, FakePlayer>> PLAYERS =
        new HashMap<WorldServer, Map<GameProfile, FakePlayer>>();

    public static FakePlayer get(WorldServer world, GameProfile profile) {
        Map<GameProfile, FakePlayer> players = PLAYERS.get(world);
        if (players == null) PLAYERS.put(world, players = new HashMap<GameProfile, FakePlayer>());
        FakePlayer player = players.get(profile);
        if (player == null) players.put(profile, player = new FakePlayer(world, profile));
        return player;
    }
}
