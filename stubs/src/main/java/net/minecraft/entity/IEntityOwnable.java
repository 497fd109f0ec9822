// Stand-in for Minecraft 1.7.10's net.minecraft.entity.IEntityOwnable: a tamed mob's owner.
package net.minecraft.entity;

public interface IEntityOwnable {

    /** The owner's UUID as a string, or empty. */
    String func_152113_b();

    Entity func_70902_q();
}
