// Stand-in for Minecraft 1.7.10's net.minecraft.entity.boss.IBossDisplayData: marks a boss.
package net.minecraft.entity.boss;

public interface IBossDisplayData {

    float func_110138_aP();

    float func_110143_aJ();
}
