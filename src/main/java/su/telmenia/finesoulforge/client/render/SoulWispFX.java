package su.telmenia.finesoulforge.client.render;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

/** A wisp of soul light that drifts from where it starts to its target over its short life and fades. */
public class SoulWispFX extends EntityFX {

    private final double startX, startY, startZ;
    private final double targetX, targetY, targetZ;

    public SoulWispFX(World world, double x, double y, double z, double targetX, double targetY, double targetZ,
                      float r, float g, float b) {
        super(world, x, y, z);
        this.startX = x;
        this.startY = y;
        this.startZ = z;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
        field_70552_h = r;
        field_70553_i = g;
        field_70551_j = b;
        field_82339_as = 1F;
        field_70544_f = 0.4F;
        // 12 to 19 ticks, so wisps spawned together don't arrive together.
        field_70547_e = 12 + (int) (Math.random() * 8);
    }

    @Override
    public void func_70071_h_() {
        // Ages the wisp and ends it at its maximum age; it has no motion of its own.
        super.func_70071_h_();
        if (field_70128_L) return;
        float t = (float) field_70546_d / field_70547_e;
        // Eased so the wisp leaves gently and settles into the soul.
        float k = MachineAnimation.smooth(t);
        field_70165_t = startX + (targetX - startX) * k;
        field_70163_u = startY + (targetY - startY) * k;
        field_70161_v = startZ + (targetZ - startZ) * k;
        field_82339_as = 1F - t;
    }
}
