/*
 * Runs the mod's server side: it listens on the FML and Forge buses, sends the synced settings to
 * each player at login, hands mob drops to the machine tile, and supplies the server machine tile
 * and panel part. captureMob checks a cage and a target against the synced settings and, once
 * every check passes, moves the mob's NBT into a cage and removes the mob. machineAction applies
 * screen clicks only to a container the player has open under the message's window id and may
 * still use; panel actions go through the panel's current machine list, and a remotely opened
 * machine screen gets an access check tied to that panel.
 */
package su.telmenia.finesoulforge.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.boss.IBossDisplayData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fluids.FluidStack;

import su.telmenia.finesoulforge.CommonProxy;
import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.inventory.ContainerSoulPanel;
import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.inventory.RemoteAccess;
import su.telmenia.finesoulforge.network.GuiHandler;
import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.MessageSettings;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.MachineSettings;
import su.telmenia.finesoulforge.util.SoulCageData;

/**
 * The dedicated server's proxy: catching mobs, the working machine and the actions sent from the
 * machine's screen.
 */
public class ServerProxy extends CommonProxy {

    /**
     * The login event posts on the FML bus and the drops event on the Forge bus, so both
     * registrations are needed.
     */
    @Override
    public void init() {
        // Settings go out at login; the drop catcher sees every mob a machine kills.
        FMLCommonHandler.instance().bus().register(this);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // sendTo takes only a server-side player.
        if (event.player instanceof EntityPlayerMP) {
            NetworkHandler.channel.sendTo(MessageSettings.fromCurrent(), (EntityPlayerMP) event.player);
        }
    }

    @SubscribeEvent
    public void onDrops(LivingDropsEvent event) {
        TileSoulTransformerServer.catchDrops(event);
    }

    @Override
    public Class<? extends TileSoulTransformer> machineTileClass() {
        return TileSoulTransformerServer.class;
    }

    @Override
    public TileSoulTransformer createMachineTile() {
        return new TileSoulTransformerServer();
    }

    @Override
    public Object createPanelPart(ItemStack partStack) {
        return new PartSoulPanelServer(partStack);
    }

    /** The rules CaptureHud shows, in its order: forbidden, someone else's, too healthy. */
    @Override
    public boolean captureMob(ItemStack cage, EntityPlayer player, EntityLivingBase target) {
        if (SoulCageData.isFilled(cage)) return false;
        String id = EntityList.func_75621_b(target);
        // The name is stored in the cage beside the NBT, so a target without one is refused.
        if (id == null) return false;
        boolean boss = target instanceof IBossDisplayData || SyncedSettings.extraBosses.contains(id);
        // The blacklist applies to every mob; bosses are refused as a group unless capturing them
        // is allowed.
        if (SyncedSettings.cageBlacklist.contains(id) || boss && !SyncedSettings.allowCapturingBosses) return false;
        if (target instanceof IEntityOwnable && isSomeoneElses((IEntityOwnable) target, player)) return false;
        double threshold = boss ? SyncedSettings.bossCaptureHealth : SyncedSettings.normalCaptureHealth;
        // A threshold of 1 or more, or a max health of 0, turns the check off. With
        // normalCaptureHealth 0.25, a mob of max health 20 is caught only at 5 health or less.
        if (threshold < 1D && target.func_110138_aP() > 0F
                && target.func_110143_aJ() > target.func_110138_aP() * threshold) {
            return false;
        }

        NBTTagCompound entity = new NBTTagCompound();
        // Nothing changes unless the mob's NBT is written; on false both cage and mob are left as
        // they were.
        if (!target.func_70039_c(entity)) return false;
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a(SoulCageData.TAG_ENTITY, entity);
        root.func_74778_a(SoulCageData.TAG_ENTITY_ID, id);
        root.func_74757_a(SoulCageData.TAG_BOSS, boss);
        // The mob is removed only once its data is in hand.
        target.func_70106_y();

        // Only one cage of a stack is filled: the rest stay in hand and the filled one goes to
        // the inventory, or to the ground when the inventory is full.
        if (cage.field_77994_a <= 1) {
            cage.func_77983_a(SoulCageData.TAG_ROOT, root);
        } else {
            // Takes one cage off the held stack, which keeps the rest.
            ItemStack filled = cage.func_77979_a(1);
            filled.func_77983_a(SoulCageData.TAG_ROOT, root);
            if (!player.field_71071_by.func_70441_a(filled)) player.func_71019_a(filled, false);
        }
        return true;
    }

    // The owner string may be a UUID or a name; empty or absent means unclaimed.
    private static boolean isSomeoneElses(IEntityOwnable mob, EntityPlayer player) {
        // Matching ignores case and accepts either the UUID string or the player name.
        String owner = mob.func_152113_b();
        return owner != null && !owner.isEmpty()
                && !owner.equalsIgnoreCase(player.func_110124_au().toString())
                && !owner.equalsIgnoreCase(player.func_70005_c_());
    }

    /**
     * Actions 0 to 6 act on the machine of the player's open machine screen with that window id,
     * 7 and 8 on a machine listed by the player's open panel.
     */
    @Override
    public void machineAction(EntityPlayerMP player, MessageMachineAction m) {
        // Panel actions need a panel container instead of a machine one, so they are routed before
        // the machine check.
        if (m.action == 7 || m.action == 8) {
            panelAction(player, m);
            return;
        }
        Container open = player.field_71070_bA;
        // The open container must be a machine screen, match the window id and still be usable, so
        // a late click from a closed screen does nothing.
        if (!(open instanceof ContainerSoulTransformer) || open.field_75152_c != m.windowId
                || !open.func_75145_c(player)) {
            return;
        }
        TileSoulTransformer tile = ((ContainerSoulTransformer) open).getTile();
        MachineSettings settings = tile.settings;
        switch (m.action) {
            case 0:
                // Clamped between RS_IGNORE and RS_WITHOUT_SIGNAL, so a value out of range lands
                // on an end instead of being stored.
                settings.redstone = Math.max(MachineSettings.RS_IGNORE, Math.min(m.value, MachineSettings.RS_WITHOUT_SIGNAL));
                break;
            case 1:
                settings.xpFull = Math.max(MachineSettings.XP_BURN, Math.min(m.value, MachineSettings.XP_STOP));
                break;
            case 2:
                // Any nonzero value counts as on.
                settings.sound = m.value != 0;
                break;
            case 3:
                settings.meItems = m.value != 0;
                break;
            case 4:
                settings.meXp = m.value != 0;
                break;
            case 5:
                // The face is in the bits above 8 and the mode in the low bits: 0x201 sets face 2
                // to 1 & OUT_MASK.
                int face = m.value >> 8;
                // Returning rather than breaking leaves the tile unmarked for a bad face, as for
                // an unknown action.
                if (face < 0 || face >= MachineSettings.FACES) return;
                settings.sides[face] = m.value & MachineSettings.OUT_MASK;
                break;
            case 6:
                giveExperience(tile, player);
                break;
            default:
                return;
        }
        // Every accepted action marks the tile changed.
        tile.func_70296_d();
    }

    /**
     * 7 switches the listed machine on or off; 8 opens its screen remotely, for as long as the
     * panel is still usable by the player and still lists the machine.
     */
    private static void panelAction(EntityPlayerMP player, MessageMachineAction m) {
        Container open = player.field_71070_bA;
        if (!(open instanceof ContainerSoulPanel) || open.field_75152_c != m.windowId
                || !open.func_75145_c(player)) {
            return;
        }
        final PartSoulPanelServer panel = (PartSoulPanelServer) ((ContainerSoulPanel) open).getPanel();
        // The machine must be on the panel's list at this moment; a position it doesn't list finds
        // nothing.
        final TileSoulTransformerServer machine = panel.listed(m.x, m.y, m.z);
        if (machine == null) return;
        if (m.action == 7) {
            machine.settings.enabled = m.value != 0;
            machine.func_70296_d();
            return;
        }
        player.openGui(FineSoulForge.instance, GuiHandler.MACHINE_REMOTE, machine.func_145831_w(), m.x, m.y, m.z);
        // The open container is checked after openGui, so access rules are attached only if the
        // machine's container was actually opened.
        if (player.field_71070_bA instanceof ContainerSoulTransformer) {
            ((ContainerSoulTransformer) player.field_71070_bA).setRemoteAccess(new RemoteAccess() {
                @Override
                public boolean allows(EntityPlayer p) {
                    // Checked on each use: the panel must stay usable and list this same tile
                    // object, so a new tile at that position ends the access.
                    return panel.isUseableByPlayer(p) && panel.listed(machine.field_145851_c,
                        machine.field_145848_d, machine.field_145849_e) == machine;
                }
            });
        }
    }

    /** Up to 1000 mB of the tank become the player's experience, in whole points. */
    private static void giveExperience(TileSoulTransformer tile, EntityPlayerMP player) {
        int mbPerXp = SyncedSettings.mbPerXp;
        if (mbPerXp <= 0) return;
        // With mbPerXp 20 and 1500 mB stored, min(1000, 1500) / 20 gives 50 points and 1000 mB is
        // drained; 15 mB gives 0 and nothing happens.
        int points = Math.min(1000, tile.getTank().getFluidAmount()) / mbPerXp;
        if (points <= 0) return;
        FluidStack drained = tile.drain(ForgeDirection.UNKNOWN, points * mbPerXp, true);
        // Points come from the amount actually drained, so a short drain pays fewer.
        if (drained != null) player.func_71023_q(drained.amount / mbPerXp);
    }
}
