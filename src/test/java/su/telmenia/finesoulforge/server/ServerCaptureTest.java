/*
 * Checks capturing mobs with the soul cage item on a game from ServerSupport.start: what gets
 * caught, where the filled cage goes, and which cases are refused. Each test sets the static
 * SyncedSettings fields it relies on before acting, so results depend on those shared values at
 * that moment. The refused helper spawns a mob, tries one empty cage on it and checks that nothing
 * changed.
 */
package su.telmenia.finesoulforge.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

import org.junit.Test;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.server.ServerSupport.Ghoul;
import su.telmenia.finesoulforge.server.ServerSupport.Lich;
import su.telmenia.finesoulforge.server.ServerSupport.Pet;
import su.telmenia.finesoulforge.util.SoulCageData;

public class ServerCaptureTest {

    @Test
    public void aWeakenedMobGoesIntoOneCageOfTheStack() throws Exception {
        Game game = ServerSupport.start();
        // With this fraction, the ghoul brought down to 10 health below is expected to be caught.
        SyncedSettings.normalCaptureHealth = 0.5;
        Ghoul ghoul = new Ghoul(game.server);
        game.server.func_72838_d(ghoul);
        ghoul.func_70606_j(10F);
        // A stack of three empty cages in slot 0, so the capture has to split one cage off the
        // stack.
        ItemStack cages = new ItemStack(ModItems.soulCage, 3);
        game.player.field_71071_by.func_70299_a(0, cages);

        // The use call returns true only when a mob was caught.
        assertTrue(ModItems.soulCage.func_111207_a(cages, game.player, ghoul));
        // Two empty cages stay in hand, the filled one goes to the inventory.
        assertEquals(2, cages.field_77994_a);
        assertFalse(SoulCageData.isFilled(cages));
        // The filled cage is expected in slot 1, next to the hand stack in slot 0.
        ItemStack filled = game.player.field_71071_by.func_70301_a(1);
        assertEquals("Ghoul", SoulCageData.getEntityId(filled));
        assertFalse(SoulCageData.isBoss(filled));
        // A mob recreated from the cage data must keep both the class and the reduced health of
        // 10.
        EntityLivingBase copy = SoulCageData.createEntity(filled, game.server);
        assertSame(Ghoul.class, copy.getClass());
        assertEquals(10F, copy.func_110143_aJ(), 0F);
        // One tick after the capture, the caught ghoul is no longer in the server's entity list.
        game.tick(1);
        assertFalse(game.server.field_72996_f.contains(ghoul));
        // The next tick's packets bring both stacks to the client's inventory.
        assertTrue(ItemStack.func_77989_b(filled, game.clientPlayer.field_71071_by.func_70301_a(1)));
        assertTrue(ItemStack.func_77989_b(cages, game.clientPlayer.field_71071_by.func_70301_a(0)));

        // A single cage is filled in hand; a boss weakened below its own threshold is caught.
        Lich lich = new Lich(game.server);
        // At 50 health the lich is caught, while the second test shows that 51 is refused.
        lich.func_70606_j(50F);
        // ServerSupport.cage hands back the cage that was filled with the given mob.
        ItemStack cage = ServerSupport.cage(game, lich);
        assertEquals("Lich", SoulCageData.getEntityId(cage));
        assertTrue(SoulCageData.isBoss(cage));
    }

    @Test
    public void forbiddenSomeoneElsesAndTooHealthyMobsAreRefused() throws Exception {
        Game game = ServerSupport.start();
        // At 1.0, health alone refuses nothing, so each refusal up to the threshold change comes
        // from the rule under test.
        SyncedSettings.normalCaptureHealth = 1.0;
        Ghoul ghoul = new Ghoul(game.server);
        // Blacklisting by entity id; it is cleared right after so that it does not cause the later
        // refusals.
        SyncedSettings.cageBlacklist = Collections.singleton("Ghoul");
        refused(game, ghoul);
        SyncedSettings.cageBlacklist = Collections.emptySet();

        // With bosses barred, the lich is refused even at 1 health.
        SyncedSettings.allowCapturingBosses = false;
        Lich lich = new Lich(game.server);
        lich.func_70606_j(1F);
        refused(game, lich);
        // Listing the ghoul as an extra boss makes the boss ban refuse it too.
        SyncedSettings.extraBosses = Collections.singleton("Ghoul");
        refused(game, ghoul);
        SyncedSettings.extraBosses = Collections.emptySet();
        SyncedSettings.allowCapturingBosses = true;

        // Over 25% of its health the boss is too healthy.
        lich.func_70606_j(51F);
        refused(game, lich);
        // At 0.5 the ghoul, never weakened in this test, is refused as too healthy.
        SyncedSettings.normalCaptureHealth = 0.5;
        refused(game, ghoul);

        Pet pet = new Pet(game.server);
        pet.func_70606_j(1F);
        // An owner id that is not the player's, so the pet is refused.
        pet.owner = "8667ba71-b85a-4004-af54-457a9734eed7";
        refused(game, pet);
        // The owner becomes the player's own id string, and the capture goes through.
        pet.owner = game.player.func_110124_au().toString();
        ServerSupport.cage(game, pet);
    }

    /**
     * Spawns the mob and tries one empty cage on it. Checks that the use returns false, that the
     * cage stays empty, and that the mob's func_70089_S check still holds.
     */
    private static void refused(Game game, EntityLivingBase mob) {
        game.server.func_72838_d(mob);
        ItemStack cage = new ItemStack(ModItems.soulCage);
        assertFalse(ModItems.soulCage.func_111207_a(cage, game.player, mob));
        assertFalse(SoulCageData.isFilled(cage));
        assertTrue(mob.func_70089_S());
    }
}
