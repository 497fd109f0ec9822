// Stand-in for Minecraft 1.7.10's net.minecraft.entity.boss.BossStatus: the boss bar state a boss renderer writes.
package net.minecraft.entity.boss;

public final class BossStatus {

    public static float field_82828_a;
    public static int field_82826_b;
    public static String field_82827_c;
    public static boolean field_82825_d;

    private BossStatus() {}
}
