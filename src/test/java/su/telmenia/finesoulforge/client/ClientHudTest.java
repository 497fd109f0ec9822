/*
 * Drives the mod's crosshair HUD line on a client-only boot: it loads the mod, registers two test
 * mobs, enters a world, aims the crosshair at a mob, then posts an overlay render event and reads
 * back what the font renderer recorded. The single test is one chain of states, so each assertion
 * relies on the inventory, health and SyncedSettings values left by the step before it. Those
 * settings are static fields assigned directly and stay set after the test. Mob, Pet and
 * registerMobs are reused by the other client tests.
 */
package su.telmenia.finesoulforge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.SyncedSettings;

public class ClientHudTest {

    /** A plain mob for the client tests: rotten flesh and 5 XP. */
    public static class Mob extends EntityLiving {
        public Mob(World world) {
            super(world);
            field_70728_aV = 5;
        }

        @Override
        protected void func_70628_a(boolean hit, int looting) {
            // The drop count grows with looting: 1 at looting 0, 3 at looting 2.
            func_145779_a(Items.field_151078_bh, 1 + looting);
        }
    }

    /** A tamed mob. */
    public static class Pet extends Mob implements IEntityOwnable {
        /**
         * The test switches this between a random UUID string and the player's own id to make the
         * pet foreign or owned.
         */
        String owner = "";

        public Pet(World world) {
            super(world);
        }

        public String func_152113_b() {
            return owner;
        }

        public Entity func_70902_q() {
            return null;
        }
    }

    /** Registers the mobs; call after each boot, which clears the entity list. */
    public static void registerMobs() {
        // These names are what the rest of the tests match on: "SoulMob" goes into
        // SyncedSettings.cageBlacklist here and shows up as the caged mob in the item tooltip
        // test.
        EntityRegistry.registerGlobalEntityID(Mob.class, "SoulMob", 200);
        EntityRegistry.registerGlobalEntityID(Pet.class, "SoulPet", 201);
    }

    @Test
    public void lineOverTheMobTellsWhetherTheCageCanTakeIt() throws Exception {
        // Clearing the loaded-mod list means no mod id added by an earlier test, such as
        // appliedenergistics2, carries into this boot.
        Loader.loadedMods().clear();
        Loader.load(FineSoulForge.class, Side.CLIENT);
        registerMobs();
        Minecraft mc = Minecraft.func_71410_x();
        GameProfile me = new GameProfile(UUID.randomUUID(), "Steve");
        EntityPlayer player = mc.enterWorld(new WorldClient(0), me);
        Mob mob = new Mob(mc.field_71441_e);
        mc.field_71441_e.func_72838_d(mob);
        // The crosshair target is what the HUD inspects. Pointing it at the mob before any cage is
        // held gives the baseline of no line at all.
        mc.field_71476_x = new MovingObjectPosition(mob);

        assertEquals(null, hud(mc));
        // A soul cage at index 0 of field_70462_a is enough for the line to appear.
        player.field_71071_by.field_70462_a[0] = new ItemStack(ModItems.soulCage);
        assertEquals("Ready to capture", hud(mc));
        // A threshold of 0.55 renders as 55%, and the untouched mob reads 100%, so it is above the
        // limit.
        SyncedSettings.normalCaptureHealth = 0.55;
        assertEquals("Weaken it to 55% health (now 100%)", hud(mc));
        // With func_70606_j(11F) applied, the line goes back to ready, so this value meets the 55%
        // check.
        mob.func_70606_j(11F);
        assertEquals("Ready to capture", hud(mc));
        // The blacklist takes precedence over the health check: the mob already passes on health,
        // yet the line changes.
        SyncedSettings.cageBlacklist = Collections.singleton("SoulMob");
        assertEquals("This soul cannot be captured", hud(mc));

        Pet pet = new Pet(mc.field_71441_e);
        mc.field_71441_e.func_72838_d(pet);
        // The crosshair now targets the pet. The blacklist holds only SoulMob, so the SoulPet name
        // is not blocked.
        mc.field_71476_x = new MovingObjectPosition(pet);
        pet.owner = UUID.randomUUID().toString();
        assertEquals("This mob belongs to someone else", hud(mc));
        pet.owner = me.getId().toString();
        // Owned and lowered, the pet is ready; the 55% threshold set above is still in force.
        pet.func_70606_j(1F);
        assertEquals("Ready to capture", hud(mc));
    }

    /** The HUD line drawn for one frame, or null. */
    private static String hud(Minecraft mc) {
        List<FontRenderer.Drawn> drawn = mc.field_71466_p.drawn;
        // Clearing the recorded draws first makes only this frame's text count.
        drawn.clear();
        // Only a Post event with element type ALL is sent; partial tick and mouse values are zero.
        RenderGameOverlayEvent frame = new RenderGameOverlayEvent(0F,
                new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d), 0, 0);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(frame,
                RenderGameOverlayEvent.ElementType.ALL));
        // Fails with the whole drawn list as the message if more than one string was drawn in the
        // frame.
        assertTrue(drawn.toString(), drawn.size() <= 1);
        return drawn.isEmpty() ? null : drawn.get(0).text;
    }
}
