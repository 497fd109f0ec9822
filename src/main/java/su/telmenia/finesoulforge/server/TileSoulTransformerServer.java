/*
 * Runs the soul transformer on the server side of the world. Each tick it registers with the IC2
 * energy net and keeps an AE2 grid node when those mods are loaded, works out the status flags,
 * and then either pauses or spends energy and advances progress. When progress reaches
 * getCycleTicks(), cycle() recreates the caged mob and has a fake player strike it with a sword
 * built from the book. The static killing/caught pair lets catchDrops hand the mob's drops back to
 * cycle(), which sends them and the experience, as xpJuice, to the ME network or into the
 * machine's own storage. Every tick then pushes outputs and fluid to neighbours, and clients get
 * an update only when their view has changed.
 */
package su.telmenia.finesoulforge.server;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.GridNotification;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.util.AEColor;
import appeng.api.util.DimensionalCoord;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Optional;

import ic2.api.energy.event.EnergyTileLoadEvent;
import ic2.api.energy.event.EnergyTileUnloadEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidHandler;

import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.item.ItemUpgrade;
import su.telmenia.finesoulforge.item.UpgradeType;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.BookEnchants;
import su.telmenia.finesoulforge.util.MachineSettings;
import su.telmenia.finesoulforge.util.SoulCageData;

/**
 * The machine on the server: each cycle it kills a copy of the caged mob as a player would and
 * keeps its drops and experience.
 */
public class TileSoulTransformerServer extends TileSoulTransformer {

    /**
     * Stored energy limit in RF while energy is enabled; getEnergyCapacity reports 0 otherwise, so
     * receiveEnergy and injectEnergy take nothing then.
     */
    public static final int ENERGY_CAPACITY = 100000;

    /** Flags that keep the machine from running; TANK_FULL blocks only a new cycle, in XP_STOP mode. */
    private static final int BLOCKING = FLAG_SWITCHED_OFF | FLAG_REDSTONE_OFF | FLAG_MOB_BLOCKED
        | FLAG_NEEDS_BOSS_UPGRADE | FLAG_OUTPUT_BLOCKED | FLAG_WAITING_FOR_ENERGY;

    /**
     * The UUID is derived from the name bytes, so the same profile comes out on every start and
     * FakePlayerFactory is asked for the same killer each cycle.
     */
    private static final GameProfile KILLER = new GameProfile(
        UUID.nameUUIDFromBytes("[FineSoulForge]".getBytes()), "[FineSoulForge]");

    /**
     * Indexes of the output slots, contiguous from SLOT_OUTPUT_START; with a start of 5 and a
     * count of 3 it holds 5, 6 and 7.
     */
    private static final int[] OUTPUT_SLOTS = new int[OUTPUT_COUNT];

    static {
        for (int i = 0; i < OUTPUT_COUNT; i++) OUTPUT_SLOTS[i] = SLOT_OUTPUT_START + i;
    }

    /** The mob a machine is killing right now, and where its drops go instead of the world. */
    private static EntityLivingBase killing;
    /**
     * Static, so it serves one kill at a time across all machines; cycle sets both fields before
     * the blow and clears both in its finally block, so outside a kill both are null.
     */
    private static List<ItemStack> caught;

    /**
     * Recomputed at the start of every server tick; canConnectEnergy and acceptsEnergyFrom read
     * it, so energy acceptance follows the latest tick's flags.
     */
    private int flags;
    /**
     * Set once the IC2 load event is posted, so it is posted only once; leave() posts the unload
     * event and clears it.
     */
    private boolean inEnergyNet;
    /**
     * Non-null only while the ME upgrade is installed and the tile is in place; getMeState reports
     * ME_NONE while it is null.
     */
    private IGridNode node;

    // What the clients last saw, so the block is marked for update only when it changes.
    private boolean sentRunning;
    /**
     * Starts at -1 rather than 0, so a machine whose first flags are 0 still sends an update on
     * its first tick.
     */
    private int sentFlags = -1;
    private boolean sentSound;
    /**
     * Holds a copy, so a later change to the live cage stack still compares as different.
     */
    private ItemStack sentCage;

    // Whether the caged mob can be recreated, worked out once per cage.
    private ItemStack checkedCage;
    private boolean recreatable;

    /** Takes the drops of the mob a machine is killing and keeps them from spawning. */
    static void catchDrops(LivingDropsEvent event) {
        // Only the exact entity instance being killed is intercepted; every other death keeps its
        // drops in the world.
        if (killing == null || event.entityLiving != killing) return;
        // Keeps the stacks carried by the drop entities; cancelling the event then keeps those
        // entities from being spawned.
        for (EntityItem item : event.drops) caught.add(item.func_92059_d());
        event.setCanceled(true);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();
        // All the machine logic below runs only when there is a world and field_72995_K is false.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        if (!inEnergyNet && Loader.isModLoaded("IC2")) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileLoadEvent(this));
            inEnergyNet = true;
        }
        // Runs every tick so the node appears or disappears to match the ME upgrade, on top of the
        // check that onSlotChanged makes.
        if (Loader.isModLoaded("appliedenergistics2")) updateNode();

        flags = workOutFlags();
        // In XP_STOP mode a full tank only stops a new cycle from starting: with progress 0 the
        // machine waits, but with progress 5 it runs on to the end of the cycle, and fill() then
        // keeps what fits.
        boolean blocked = (flags & BLOCKING) != 0
            || (flags & FLAG_TANK_FULL) != 0 && settings.xpFull == MachineSettings.XP_STOP
                && progress == 0;
        // An empty cage clears progress, whereas a blocked machine only pauses and keeps its
        // progress for later.
        if (!SoulCageData.isFilled(inventory[SLOT_CAGE])) {
            progress = 0;
            running = false;
        } else if (blocked) {
            running = false;
        } else {
            running = true;
            // The cost is charged on every running tick. FLAG_WAITING_FOR_ENERGY blocks whenever
            // the cost exceeds the stored energy, so the store does not drop below zero, and with
            // energy disabled the cost is 0.
            energy -= getEnergyCost();
            // With 100 cycle ticks, progress runs 1 to 100; on the hundredth running tick it goes
            // back to 0 and cycle() runs.
            if (++progress >= getCycleTicks()) {
                progress = 0;
                cycle();
            }
            // Energy and progress change on every running tick, so the tile is marked for saving
            // each time.
            func_70296_d();
        }
        // Runs whether or not the machine is running, so a halted machine still empties its
        // outputs into its neighbours.
        pushSides();
        describeIfChanged();
    }

    /**
     * Builds the status bit set from the settings, redstone, cage, outputs, tank and energy;
     * BLOCKING decides which of these bits halt the machine.
     */
    private int workOutFlags() {
        int f = 0;
        if (!settings.enabled) f |= FLAG_SWITCHED_OFF;
        boolean powered = field_145850_b.func_72864_z(field_145851_c, field_145848_d, field_145849_e);
        // RS_WITH_SIGNAL needs a signal and RS_WITHOUT_SIGNAL needs none; any other redstone mode
        // ignores the signal.
        if (settings.redstone == MachineSettings.RS_WITH_SIGNAL && !powered
                || settings.redstone == MachineSettings.RS_WITHOUT_SIGNAL && powered) {
            f |= FLAG_REDSTONE_OFF;
        }
        ItemStack cage = inventory[SLOT_CAGE];
        if (SoulCageData.isFilled(cage)) {
            boolean boss = SoulCageData.isBoss(cage);
            // A blacklisted id, a boss while boss capture is off, or a mob that cannot be
            // recreated all count as a blocked mob.
            if (SyncedSettings.cageBlacklist.contains(SoulCageData.getEntityId(cage))
                    || boss && !SyncedSettings.allowCapturingBosses || !canRecreate(cage)) {
                f |= FLAG_MOB_BLOCKED;
            }
            // Bosses also need an installed BOSS upgrade of any tier above zero; this is checked
            // apart from the blacklist and the capture setting.
            if (boss && getUpgradeTier(UpgradeType.BOSS) == 0) f |= FLAG_NEEDS_BOSS_UPGRADE;
        }
        // One empty output slot is enough to run, even when a cycle yields more stacks than there
        // are free slots; an online ME network with item output on lifts this check completely.
        if (!hasEmptyOutput() && !(settings.meItems && getMeState() == ME_ONLINE)) f |= FLAG_OUTPUT_BLOCKED;
        // Set whenever the tank is full, but in tick() it blocks only in XP_STOP mode.
        if (tank.getFluidAmount() >= tank.getCapacity()) f |= FLAG_TANK_FULL;
        // With energy disabled none of these three bits is set, so the RF and EU hooks refuse
        // connections and a cycle never waits for energy.
        if (SyncedSettings.energyEnabled) {
            if (getEnergyCost() > energy) f |= FLAG_WAITING_FOR_ENERGY;
            if (Loader.isModLoaded("CoFHAPI|energy")) f |= FLAG_ACCEPTS_RF;
            if (Loader.isModLoaded("IC2")) f |= FLAG_ACCEPTS_EU;
        }
        return f;
    }

    /**
     * Tries to create the entity once per cage stack; any non-null result counts as recreatable.
     */
    private boolean canRecreate(ItemStack cage) {
        if (cage != checkedCage) {
            checkedCage = cage;
            recreatable = SoulCageData.createEntity(cage, field_145850_b) != null;
        }
        return recreatable;
    }

    private boolean hasEmptyOutput() {
        // Returns at the first empty slot; a stack that is only partly filled does not count as
        // room.
        for (int slot : OUTPUT_SLOTS) if (inventory[slot] == null) return true;
        return false;
    }

    /** One cycle's end: the mob dies to a fake player holding the book's sword; its loot is kept. */
    private void cycle() {
        // A fresh entity is built from the cage every cycle. If that fails, the cycle does
        // nothing, and since tick() has already reset progress, the cycle's time is spent.
        EntityLivingBase mob = SoulCageData.createEntity(inventory[SLOT_CAGE], field_145850_b);
        if (mob == null) return;
        // Both the mob and the killer stand at the centre of the block's top face.
        double x = field_145851_c + 0.5, y = field_145848_d + 1, z = field_145849_e + 0.5;
        mob.func_70012_b(x, y, z, 0F, 0F);
        FakePlayer killer = FakePlayerFactory.get((WorldServer) field_145850_b, KILLER);
        killer.func_70012_b(x, y, z, 0F, 0F);
        // Slot 0 is both selected and filled with the book's sword at the FORTUNE tier; the
        // finally block empties it again, because the fake player is shared.
        killer.field_71071_by.field_70461_c = 0;
        killer.field_71071_by.func_70299_a(0, BookEnchants.sword(inventory[SLOT_BOOK], getUpgradeTier(UpgradeType.FORTUNE)));
        List<ItemStack> drops = new ArrayList<ItemStack>();
        killing = mob;
        // Set just before the blow, so that catchDrops fills this local list during the death.
        caught = drops;
        int xp;
        try {
            killer.func_71059_n(mob);
            // A mob the blow leaves alive still dies to the same player.
            if (mob.func_110143_aJ() > 0F) {
                mob.func_70606_j(0F);
                mob.func_70645_a(DamageSource.func_76365_a(killer));
            }
            // Read while the kill context is still in place, using the same killer, so the result
            // is the experience owed to that player.
            xp = experience(mob, killer);
        } finally {
            // Cleared even when the blow throws an exception, so later deaths are not swallowed
            // and the sword does not stay on the shared fake player.
            killing = null;
            caught = null;
            killer.field_71071_by.func_70299_a(0, null);
        }

        // Read once per cycle, so every drop from one kill takes the same route.
        boolean meOnline = getMeState() == ME_ONLINE;
        for (ItemStack drop : drops) {
            // injectItems returns what the network did not take; only that remainder goes on to
            // the outputs.
            if (settings.meItems && meOnline) drop = injectItems(drop);
            // Whatever fits in neither the network nor the outputs is lost.
            if (drop != null) insert(this, OUTPUT_SLOTS, drop, -1);
        }
        if (xp > 0 && ModFluids.xpJuice != null) {
            // With 5 experience points and mbPerXp of 20, this makes 100 mB of xpJuice.
            FluidStack juice = new FluidStack(ModFluids.xpJuice, xp * SyncedSettings.mbPerXp);
            if (settings.meXp && meOnline) juice = injectFluid(juice);
            // Past the tank's capacity the surplus is burned.
            if (juice != null) tank.fill(juice, true);
        }
        // nextDouble lies in [0, 1), so a chance of 0 never burns the book and a chance of 1
        // always burns it.
        if (inventory[SLOT_BOOK] != null && field_145850_b.field_73012_v.nextDouble() < SyncedSettings.bookBurnChance) {
            inventory[SLOT_BOOK] = null;
        }
    }

    /**
     * Resolved when the class loads; if the method cannot be found, the IllegalStateException
     * fails the initialisation of this class.
     */
    private static final Method XP = experienceMethod();

    private static Method experienceMethod() {
        try {
            // getDeclaredMethod finds the method on EntityLivingBase whatever its access, and
            // setAccessible lets it be called from here.
            Method m = EntityLivingBase.class.getDeclaredMethod("func_70693_a", EntityPlayer.class);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The experience the mob is worth to the player who killed it. */
    private static int experience(EntityLivingBase mob, EntityPlayer killer) {
        try {
            // Method.invoke dispatches virtually, so a mob subclass that overrides the method
            // gives its own amount.
            return (Integer) XP.invoke(mob, killer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the stack into the given slots of the inventory, onto equal stacks first and then into
     * empty slots; returns what is left, or null. A neighbour, reached from a side, has its own
     * rules for each slot; the machine's own outputs (side -1) take anything.
     */
    private static ItemStack insert(IInventory inv, int[] slots, ItemStack stack, int side) {
        // Pass 0 only tops up matching stacks and pass 1 only fills empty slots. For example, 40
        // items with a 50 of 64 stack in slot A and slot B empty: pass 0 moves 14 into A, leaving
        // 26, and pass 1 puts those 26 into B.
        for (int pass = 0; pass < 2 && stack != null; pass++) {
            for (int slot : slots) {
                // The slot checks apply only for a real side; with side -1 every listed slot is
                // used.
                if (side >= 0 && (!inv.func_94041_b(slot, stack) || inv instanceof ISidedInventory
                        && !((ISidedInventory) inv).func_102007_a(slot, stack, side))) {
                    continue;
                }
                ItemStack there = inv.func_70301_a(slot);
                // Caps a slot at the lower of the inventory's limit and the item's own maximum
                // stack size.
                int limit = Math.min(inv.func_70297_j_(), stack.func_77976_d());
                if (pass == 0 && there != null && there.func_77969_a(stack) && ItemStack.func_77970_a(there, stack)) {
                    int n = Math.min(stack.field_77994_a, limit - there.field_77994_a);
                    // A matching slot that is already full is skipped, and the stack is left as it
                    // was.
                    if (n <= 0) continue;
                    there.field_77994_a += n;
                    stack.field_77994_a -= n;
                    inv.func_70296_d();
                } else if (pass == 1 && there == null) {
                    int n = Math.min(stack.field_77994_a, limit);
                    // Moves n items off the stack into the empty slot; the check below then sees
                    // the reduced count.
                    inv.func_70299_a(slot, stack.func_77979_a(n));
                }
                // Returns null once everything is placed, so the caller can store the result
                // straight back into its slot.
                if (stack.field_77994_a <= 0) return null;
            }
        }
        // Anything left is the same stack object with a reduced count.
        return stack;
    }

    /**
     * Faces whose mode has bit 1 push the outputs into the inventory there, bit 2 the tank into
     * the fluid handler there.
     */
    private void pushSides() {
        for (int face = 0; face < MachineSettings.FACES; face++) {
            int mode = settings.sides[face];
            if (mode == 0) continue;
            ForgeDirection dir = direction(face);
            TileEntity te = field_145850_b.func_147438_o(field_145851_c + dir.offsetX,
                field_145848_d + dir.offsetY, field_145849_e + dir.offsetZ);
            // The side of the neighbour that faces this machine, as sided inventories and fluid
            // handlers expect.
            int side = dir.getOpposite().ordinal();
            if ((mode & MachineSettings.OUT_ITEMS) != 0 && te instanceof IInventory) {
                IInventory target = (IInventory) te;
                // Sided inventories offer only their slots for that side; other inventories offer
                // all their slots.
                int[] slots = target instanceof ISidedInventory ? ((ISidedInventory) target).func_94128_d(side)
                    : allSlots(target);
                for (int slot : OUTPUT_SLOTS) {
                    if (inventory[slot] == null) continue;
                    // The remainder goes back into the output slot, and a null result empties the
                    // slot.
                    inventory[slot] = insert(target, slots, inventory[slot], side);
                    func_70296_d();
                }
            }
            if ((mode & MachineSettings.OUT_XP) != 0 && te instanceof IFluidHandler && tank.getFluid() != null) {
                // Offers a copy of the whole tank and drains only the amount the neighbour
                // accepted, so fluid the neighbour refuses is not lost.
                int filled = ((IFluidHandler) te).fill(dir.getOpposite(), tank.getFluid().copy(), true);
                if (filled > 0) drain(dir, filled, true);
            }
        }
    }

    /**
     * Lists every slot index from 0 up to the inventory's size minus one.
     */
    private static int[] allSlots(IInventory inv) {
        int[] slots = new int[inv.func_70302_i_()];
        for (int i = 0; i < slots.length; i++) slots[i] = i;
        return slots;
    }

    /**
     * The world direction of a face: the front is the facing in the metadata, left and right as
     * seen looking at the front (front north: left is east).
     */
    private ForgeDirection direction(int face) {
        int meta = func_145832_p();
        // Only metadata 2 to 5 counts as a horizontal facing; any other value is treated as facing
        // north.
        ForgeDirection front = meta >= 2 && meta <= 5 ? ForgeDirection.getOrientation(meta) : ForgeDirection.NORTH;
        switch (face) {
            case MachineSettings.FACE_FRONT:
                return front;
            case MachineSettings.FACE_BACK:
                return front.getOpposite();
            case MachineSettings.FACE_LEFT:
                // Turning around UP gives the left side: a front facing east has its left to the
                // south and its right to the north.
                return front.getRotation(ForgeDirection.UP);
            case MachineSettings.FACE_RIGHT:
                return front.getRotation(ForgeDirection.DOWN);
            case MachineSettings.FACE_TOP:
                return ForgeDirection.UP;
            default:
                // Covers the bottom face and any unknown face value.
                return ForgeDirection.DOWN;
        }
    }

    private void describeIfChanged() {
        ItemStack cage = inventory[SLOT_CAGE];
        // The cage is compared by content against the copy that was last sent, not by object
        // identity.
        if (running != sentRunning || flags != sentFlags || settings.sound != sentSound
                || !ItemStack.func_77989_b(cage, sentCage)) {
            sentRunning = running;
            sentFlags = flags;
            sentSound = settings.sound;
            sentCage = cage == null ? null : cage.func_77946_l();
            // Marks the block for update, which brings the clients fresh state from func_145844_m.
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    /**
     * The packet carries the same four things that describeIfChanged compares: running, flags, the
     * sound setting and the cage, which is left out when the slot is empty.
     */
    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("Running", running);
        tag.func_74768_a("Flags", flags);
        tag.func_74757_a("Sound", settings.sound);
        if (inventory[SLOT_CAGE] != null) {
            tag.func_74782_a("Cage", inventory[SLOT_CAGE].func_77955_b(new NBTTagCompound()));
        }
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, tag);
    }

    @Override
    public void writeWailaData(NBTTagCompound tag) {
        // Adds the cycle length, flags, progress, installed modules and ME state for the Waila
        // tooltip.
        tag.func_74768_a("Cycle", getCycleTicks());
        tag.func_74768_a("Flags", flags);
        tag.func_74757_a("Running", running);
        tag.func_74768_a("Progress", progress);
        NBTTagList modules = new NBTTagList();
        for (int i = 0; i < UPGRADE_COUNT; i++) {
            ItemStack module = inventory[upgradeSlot(i)];
            if (module != null) modules.func_74742_a(module.func_77955_b(new NBTTagCompound()));
        }
        tag.func_74782_a("Modules", modules);
        tag.func_74768_a("MeState", getMeState());
    }

    @Override
    public int getCycleTicks() {
        // A higher SPEED tier is passed to SyncedSettings, which turns it into the number of ticks
        // per cycle.
        return SyncedSettings.cycleTicksFor(getUpgradeTier(UpgradeType.SPEED));
    }

    @Override
    public int getStatusFlags() {
        return flags;
    }

    @Override
    public int getEnergyCapacity() {
        return SyncedSettings.energyEnabled ? ENERGY_CAPACITY : 0;
    }

    /** RF per tick: the sum of the installed upgrades' costs; a bare machine costs nothing. */
    @Override
    public int getEnergyCost() {
        if (!SyncedSettings.energyEnabled) return 0;
        // Summed in a long and clamped to Integer.MAX_VALUE, so many costly upgrades cannot
        // overflow into a negative cost.
        long cost = 0;
        for (int i = 0; i < UPGRADE_COUNT; i++) {
            ItemStack module = inventory[upgradeSlot(i)];
            // Slots without a known upgrade give a null type and add nothing.
            UpgradeType type = ItemUpgrade.typeOf(module);
            if (type != null) cost += SyncedSettings.upgradeEnergyCost(type, ItemUpgrade.tierOf(module));
        }
        return (int) Math.min(Integer.MAX_VALUE, cost);
    }

    @Override
    public boolean canConnectEnergy(ForgeDirection from) {
        return (flags & FLAG_ACCEPTS_RF) != 0;
    }

    @Override
    public int receiveEnergy(ForgeDirection from, int maxReceive, boolean simulate) {
        // Takes only what fits: with 99000 stored and 5000 offered, 1000 is taken; with energy
        // disabled the capacity is 0, so nothing is taken.
        int taken = Math.max(0, Math.min(maxReceive, getEnergyCapacity() - energy));
        // A simulated call reports the amount but leaves the store untouched.
        if (!simulate && taken > 0) {
            energy += taken;
            func_70296_d();
        }
        return taken;
    }

    @Override
    public boolean acceptsEnergyFrom(TileEntity emitter, ForgeDirection direction) {
        return (flags & FLAG_ACCEPTS_EU) != 0;
    }

    @Override
    public double getDemandedEnergy() {
        // Free room in RF turned into EU: with 1000 RF free and getRfPerEuX100() at 400, 250 EU
        // are demanded.
        return Math.max(0, getEnergyCapacity() - energy) * 100.0 / getRfPerEuX100();
    }

    /** EU become RF at getRfPerEuX100() / 100 each; returns the EU there was no room for. */
    @Override
    public double injectEnergy(ForgeDirection directionFrom, double amount, double voltage) {
        // With 32 EU offered and a ratio of 400, this gives 128 RF. If only 100 RF fit, 100 are
        // stored and 32 - 25 = 7 EU are returned.
        int rf = (int) Math.min(getEnergyCapacity() - energy, Math.floor(amount * getRfPerEuX100() / 100.0));
        // With no room, or an amount too small to make one RF, the whole amount is returned.
        if (rf <= 0) return amount;
        energy += rf;
        func_70296_d();
        return Math.max(0, amount - rf * 100.0 / getRfPerEuX100());
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Both removal and chunk unload go through leave(), so the energy-net entry and the grid
        // node are dropped in either case.
        leave();
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        leave();
    }

    /**
     * Clears each registration only if it exists, so calling it twice does no harm.
     */
    private void leave() {
        if (inEnergyNet) {
            MinecraftForge.EVENT_BUS.post(new EnergyTileUnloadEvent(this));
            inEnergyNet = false;
        }
        if (node != null) destroyNode();
    }

    @Override
    protected void onSlotChanged(int slot) {
        super.onSlotChanged(slot);
        // Updates the node at once when an upgrade slot changes on the server, instead of waiting
        // for the next tick.
        if (isUpgradeSlot(slot) && field_145850_b != null && !field_145850_b.field_72995_K
                && Loader.isModLoaded("appliedenergistics2")) {
            updateNode();
        }
    }

    // ---- ME ----

    /** The node exists while the ME upgrade is installed and the tile is in place. */
    @Optional.Method(modid = "appliedenergistics2")
    private void updateNode() {
        // The node is wanted only with an ME tier above zero and func_145837_r false.
        boolean wanted = getUpgradeTier(UpgradeType.ME) > 0 && !func_145837_r();
        if (wanted && node == null) {
            node = AEApi.instance().createGridNode(new MachineGridBlock());
        } else if (!wanted && node != null) {
            destroyNode();
        }
    }

    @Optional.Method(modid = "appliedenergistics2")
    private void destroyNode() {
        // Setting the field to null afterwards makes getMeState report ME_NONE and lets updateNode
        // build a new node later.
        node.destroy();
        node = null;
    }

    @Override
    @Optional.Method(modid = "appliedenergistics2")
    public IGridNode getGridNode(ForgeDirection side) {
        // The same node is returned for every side.
        return node;
    }

    @Override
    @Optional.Method(modid = "appliedenergistics2")
    public IGridNode getActionableNode() {
        return node;
    }

    @Override
    public int getMeState() {
        return node == null ? ME_NONE : meState(node);
    }

    /** No network, no power, no channel or online, as the machine and the panel show it. */
    @Optional.Method(modid = "appliedenergistics2")
    static int meState(IGridNode node) {
        IGrid grid = node.getGrid();
        // A grid holding only this machine's own node counts as no network.
        if (grid == null || grid.getNodes().size() <= 1) return ME_NO_NETWORK;
        // Power is checked before channels, so an unpowered network reports ME_NO_POWER even when
        // it is short of channels too.
        if (!((IEnergyGrid) grid.getCache(IEnergyGrid.class)).isNetworkPowered()) return ME_NO_POWER;
        if (!node.meetsChannelRequirements()) return ME_NO_CHANNEL;
        return ME_ONLINE;
    }

    /** What the network's storage does not take, or null. */
    @Optional.Method(modid = "appliedenergistics2")
    private ItemStack injectItems(ItemStack stack) {
        // Uses the node's grid directly; cycle() calls this only when getMeState reports
        // ME_ONLINE.
        IStorageGrid storage = node.getGrid().getCache(IStorageGrid.class);
        IAEItemStack left = storage.getItemInventory().injectItems(
            AEApi.instance().storage().createItemStack(stack), Actionable.MODULATE, new MachineSource(this));
        // Null means the network took the whole stack.
        return left == null ? null : left.getItemStack();
    }

    @Optional.Method(modid = "appliedenergistics2")
    private FluidStack injectFluid(FluidStack fluid) {
        IStorageGrid storage = node.getGrid().getCache(IStorageGrid.class);
        IAEFluidStack left = storage.getFluidInventory().injectItems(
            AEApi.instance().storage().createFluidStack(fluid), Actionable.MODULATE, new MachineSource(this));
        // Same as injectItems for fluids: whatever the network did not take goes to the tank.
        return left == null ? null : left.getFluidStack();
    }

    /** The machine on the network: needs a channel, connects on every side. */
    private final class MachineGridBlock implements IGridBlock {

        @Override
        public double getIdlePowerUsage() {
            // Draws a constant 1 AE per tick from the network while connected.
            return 1.0;
        }

        @Override
        public EnumSet<GridFlags> getFlags() {
            // Because this flag is set, node.meetsChannelRequirements decides whether meState
            // reports ME_NO_CHANNEL.
            return EnumSet.of(GridFlags.REQUIRE_CHANNEL);
        }

        @Override
        public boolean isWorldAccessible() {
            return true;
        }

        @Override
        public DimensionalCoord getLocation() {
            return new DimensionalCoord(TileSoulTransformerServer.this);
        }

        @Override
        public AEColor getGridColor() {
            // Transparent places no colour limit on which cables the node connects to.
            return AEColor.Transparent;
        }

        /**
         * Left empty because meState reads the grid whenever the state is needed, instead of
         * tracking events.
         */
        @Override
        public void onGridNotification(GridNotification notification) {
        }

        @Override
        public void setNetworkStatus(IGrid grid, int channelsInUse) {
        }

        @Override
        public EnumSet<ForgeDirection> getConnectableSides() {
            return EnumSet.of(ForgeDirection.DOWN, ForgeDirection.UP, ForgeDirection.NORTH,
                ForgeDirection.SOUTH, ForgeDirection.WEST, ForgeDirection.EAST);
        }

        @Override
        public IGridHost getMachine() {
            return TileSoulTransformerServer.this;
        }

        @Override
        public void gridChanged() {
        }

        @Override
        public ItemStack getMachineRepresentation() {
            // The item the network shows for this machine.
            return new ItemStack(ModBlocks.soulTransformer);
        }
    }
}
