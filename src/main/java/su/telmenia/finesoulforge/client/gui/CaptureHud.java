package su.telmenia.finesoulforge.client.gui;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.boss.IBossDisplayData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.item.ItemSoulCage;
import su.telmenia.finesoulforge.util.SoulCageData;

/**
 * Capture status on the crosshair: while holding an empty Soul Cage and
 * aiming at a mob, shows whether that mob can be captured.
 */
public class CaptureHud {

    private static final int GOOD = 8185962; // green - ready to capture
    private static final int WARN = 16761402; // amber - not yet
    private static final int BAD = 16738896; // soft red - forbidden

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post event) {
        // ALL fires once per frame, so filtering on it draws the line once instead of once per
        // overlay element.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        ItemStack held = mc.field_71439_g == null ? null
                : mc.field_71439_g.func_70694_bm();
        MovingObjectPosition hit = mc.field_71476_x;
        // Shown only with an empty cage in hand, no screen open, and a living non-player mob under
        // the crosshair.
        if (held == null || !(held.func_77973_b() instanceof ItemSoulCage)
                || SoulCageData.isFilled(held) || mc.field_71462_r != null
                || hit == null || !(hit.field_72308_g instanceof EntityLivingBase)
                || hit.field_72308_g instanceof EntityPlayer) {
            return;
        }
        EntityLivingBase mob = (EntityLivingBase) hit.field_72308_g;

        // Same rules as the capture itself, from the settings synced to the client.
        String id = EntityList.func_75621_b(mob);
        // Mobs without a registered string id are never shown.
        if (id == null) {
            return;
        }
        boolean boss = mob instanceof IBossDisplayData
                || SyncedSettings.extraBosses.contains(id);
        // A fraction of max health, checked against current health below.
        double threshold = boss ? SyncedSettings.bossCaptureHealth
                : SyncedSettings.normalCaptureHealth;

        String line;
        int color;
        // Checks run in order: forbidden first, then another owner, then health, so a blacklisted
        // mob is never reported as ready.
        if (SyncedSettings.cageBlacklist.contains(id)
                || (boss && !SyncedSettings.allowCapturingBosses)) {
            line = StatCollector.func_74838_a("finesoulforge.hud.forbidden");
            color = BAD;
        } else if (mob instanceof IEntityOwnable
                && isSomeoneElses((IEntityOwnable) mob, mc.field_71439_g)) {
            line = StatCollector.func_74838_a("finesoulforge.hud.owned");
            color = BAD;
        } else if (threshold >= 1D || mob.func_110138_aP() <= 0F
                || mob.func_110143_aJ() <= mob.func_110138_aP() * threshold) {
            line = StatCollector.func_74838_a("finesoulforge.hud.ready");
            color = GOOD;
        } else {
            // Both percentages round up: threshold 0.25 with 13 of 20 health shows 25 and 65. The
            // threshold drops a hair first, so 0.55 * 100 = 55.00000000000001 still shows 55.
            line = StatCollector.func_74837_a("finesoulforge.hud.weaken", (int) Math.ceil(threshold * 100D - 1e-9),
                    (int) Math.ceil(mob.func_110143_aJ() * 100D / mob.func_110138_aP()));
            color = WARN;
        }

        ScaledResolution scaled = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        FontRenderer font = mc.field_71466_p;
        // Centred horizontally, 12 scaled pixels below the screen centre, just under the
        // crosshair.
        font.func_78261_a(line, (scaled.func_78326_a() - font.func_78256_a(line)) / 2,
                scaled.func_78328_b() / 2 + 12, color);
        // Resets the GL colour so later overlay drawing is not tinted.
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }

    // The owner string may be a UUID or a name; empty or absent means unclaimed.
    private static boolean isSomeoneElses(IEntityOwnable mob,
            EntityPlayer player) {
        String owner = mob.func_152113_b();
        // Compares case-insensitively against both the player's UUID string and name, so either
        // form of owner matches.
        return owner != null && !owner.isEmpty()
                && !owner.equalsIgnoreCase(player.func_110124_au().toString())
                && !owner.equalsIgnoreCase(player.func_70005_c_());
    }
}
