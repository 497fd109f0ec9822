/*
 * Tests the soul panel mounted on an ME cable bus. It covers what the panel screen lists for the
 * rig's machine, the row switch that turns the machine off and on, and opening the machine screen
 * remotely. It also covers that remote screen closing when the player walks away or the ME upgrade
 * is removed, the panel's light, turning it with a wrench, and how the server checks panel action
 * messages. Each test uses a fresh MeRig with appliedenergistics2. Clicks use MeRig's row 0
 * coordinates and run on the client, and results are read one or two ticks later.
 */
package su.telmenia.finesoulforge.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static su.telmenia.finesoulforge.me.MeRig.MX;
import static su.telmenia.finesoulforge.me.MeRig.MY;
import static su.telmenia.finesoulforge.me.MeRig.MZ;
import static su.telmenia.finesoulforge.tile.TileSoulTransformer.FLAG_SWITCHED_OFF;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.Test;

import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.client.gui.GuiSoulPanel;
import su.telmenia.finesoulforge.client.gui.GuiSoulTransformer;
import su.telmenia.finesoulforge.inventory.ContainerSoulPanel;
import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.part.PartSoulPanel;
import su.telmenia.finesoulforge.server.TileSoulTransformerServer;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class MePanelTest {

    @Test
    public void panelListsTheMachineWithCageStatusAndBars() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        GuiSoulPanel gui = rig.openPanel();
        // Draws with the mouse over row 0's name.
        rig.game.onClient(() -> gui.draw(MeRig.ROW_X, MeRig.ROW_Y));
        String drawn = rig.game.mc.field_71466_p.drawn.toString();
        // Progress reads 50% after the 100 ticks openPanel runs; the XP tank is still empty.
        for (String text : new String[] {"Machines: 1, working: 1", "MeMob", "Working", "Progress: 50%",
                "Energy: 93%", "XP tank: 0%"}) {
            assertTrue(text + " in " + drawn, drawn.contains(text));
        }
    }

    @Test
    public void panelSwitchTurnsTheMachineOffAndOn() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        TileSoulTransformerServer m = rig.machine;
        rig.openPanel();
        // Each switch click waits two ticks for the message to reach the server. The first click
        // turns the machine off and the second turns it back on.
        rig.clickOnClient(MeRig.SWITCH_X, MeRig.ROW_Y);
        rig.game.tick(2);
        assertFalse(m.settings.enabled);
        // The switched-off bit of the status flags follows settings.enabled in both directions.
        assertEquals(FLAG_SWITCHED_OFF, m.getStatusFlags() & FLAG_SWITCHED_OFF);
        rig.clickOnClient(MeRig.SWITCH_X, MeRig.ROW_Y);
        rig.game.tick(2);
        assertTrue(m.settings.enabled);
        assertEquals(0, m.getStatusFlags() & FLAG_SWITCHED_OFF);
    }

    @Test
    public void panelOpensTheMachineScreenUntilThePlayerWalksAway() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        Game game = rig.game;
        rig.openPanel();
        // Clicking the row's name, not its switch, opens the machine screen remotely.
        rig.clickOnClient(MeRig.ROW_X, MeRig.ROW_Y);
        // The machine is out of the player's reach: the panel keeps its screen open.
        game.tick(2);
        assertTrue(game.mc.field_71462_r instanceof GuiSoulTransformer);
        ContainerSoulTransformer open = (ContainerSoulTransformer) game.player.field_71070_bA;
        // isRemote marks a container opened through the panel rather than at the machine.
        assertTrue(open.isRemote());
        assertSame(rig.machine, open.getTile());
        // Moves the player to -10.5, 65, 0.5, away from the panel's bus at 1, 64, 2. One tick
        // later the open container is field_71069_bz again and the client screen is closed.
        game.player.func_70012_b(-10.5, 65, 0.5, 0F, 0F);
        game.tick(1);
        assertSame(game.player.field_71069_bz, game.player.field_71070_bA);
        assertNull(game.mc.field_71462_r);
    }

    @Test
    public void remoteScreenClosesOnceTheUpgradeIsTakenOut() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        Game game = rig.game;
        rig.openPanel();
        rig.clickOnClient(MeRig.ROW_X, MeRig.ROW_Y);
        game.tick(1);
        // The player takes the upgrade out through the remote screen: the panel lists it no more.
        game.player.field_71070_bA.func_75144_a(1, 0, 0, game.player);
        game.tick(1);
        // Without the upgrade the machine reports ME_NONE and drops out of the panel's list, and
        // the remote container closes along with it.
        assertEquals(TileSoulTransformer.ME_NONE, rig.machine.getMeState());
        assertSame(game.player.field_71069_bz, game.player.field_71070_bA);
    }

    @Test
    public void poweredPanelGivesLightOnlyThroughAirInFront() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        rig.placePanel();
        rig.game.tick(1);
        PartSoulPanel panel = PartSoulPanel.at(rig.game.clientWorld, MeRig.BX, MeRig.BY, MeRig.BZ, ForgeDirection.NORTH);
        // The unpowered panel gives no light.
        assertEquals(0, panel.getLightLevel());
        rig.power();
        rig.game.tick(1);
        // Once powered, the panel gives level 9 while air fills BZ - 1, the block in front of the
        // north-facing panel.
        assertEquals(9, panel.getLightLevel());
        // Putting stone at BZ - 1 in the client world drops the light to 0 at once, with no tick.
        rig.game.clientWorld.func_147449_b(MeRig.BX, MeRig.BY, MeRig.BZ - 1, Blocks.field_150348_b);
        assertEquals(0, panel.getLightLevel());
    }

    @Test
    public void wrenchTurnsThePanelOnTheClient() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        rig.placePanel();
        // MeRig.Wrench approves every wrench check, so clicking turns the panel rather than
        // opening its screen.
        rig.game.player.field_71071_by.func_70299_a(0, new ItemStack(new MeRig.Wrench()));
        rig.clickPanel();
        assertEquals(1, clientSpin(rig));
        rig.clickPanel();
        assertEquals(3, clientSpin(rig));
        // No screen opened.
        assertSame(rig.game.player.field_71069_bz, rig.game.player.field_71070_bA);
    }

    private static byte clientSpin(MeRig rig) {
        NBTTagCompound tag = new NBTTagCompound();
        PartSoulPanel.at(rig.game.clientWorld, MeRig.BX, MeRig.BY, MeRig.BZ, ForgeDirection.NORTH).writeToNBT(tag);
        // Reads spin from the client's copy of the panel, so each turn must have synced within
        // clickPanel's single tick.
        return tag.func_74771_c("spin");
    }

    @Test
    public void panelActionsNeedTheOpenPanelAndAListedMachine() throws Exception {
        MeRig rig = new MeRig("appliedenergistics2");
        Game game = rig.game;
        rig.openPanel();
        // A second machine with the ME upgrade that is not cabled to the bus, so the panel does
        // not list it.
        TileSoulTransformerServer alone = rig.machine(MX, MY + 1, MZ);
        int window = game.player.field_71070_bA.field_75152_c;
        // Not the panel's window; then a machine the panel does not list.
        send(game, window + 1, 7, MX, MY, MZ);
        // Actions 7 and 8 aimed at the unlisted machine. None of the three messages may change
        // enabled on either machine or close the panel container.
        send(game, window, 7, MX, MY + 1, MZ);
        send(game, window, 8, MX, MY + 1, MZ);
        game.tick(1);
        assertTrue(rig.machine.settings.enabled);
        assertTrue(alone.settings.enabled);
        assertTrue(game.player.field_71070_bA instanceof ContainerSoulPanel);
    }

    private static void send(Game game, int window, int action, int x, int y, int z) {
        // Sent from the client side. The window id and action travel in the message, and at sets
        // the target position.
        game.onClient(() -> NetworkHandler.channel.sendToServer(new MessageMachineAction(window, action, 0).at(x, y, z)));
    }
}
