// Stand-in for Minecraft 1.7.10's net.minecraft.util.DamageSource, with the player source folded in.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {

    private final Entity entity;

    protected DamageSource(Entity entity) {
        this.entity = entity;
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new DamageSource(player);
    }

    public Entity func_76346_g() {
        return entity;
    }
}
