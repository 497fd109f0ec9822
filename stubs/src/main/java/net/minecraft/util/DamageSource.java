// Stand-in for Minecraft 1.7.10's net.minecraft.util.DamageSource, with the player source folded in.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {

    public static final DamageSource field_76377_j = new DamageSource("generic", null);

    public final String field_76373_n;
    private final Entity entity;

    protected DamageSource(String type, Entity entity) {
        this.field_76373_n = type;
        this.entity = entity;
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new DamageSource("player", player);
    }

    public Entity func_76346_g() {
        return entity;
    }
}
