/*
 * A block entity that keeps a 19-slot inventory, a 16000 mB fluid tank, progress, energy and
 * MachineSettings. Pipes can only drain the tank, and only through canDrain's fluid check.
 * Side-facing inventory access is limited to the cage, book and output slots. The same contents
 * block is written to world NBT and to the item form from toItem, and restoreFrom reads it back.
 * On the client, onDataPacket fills running, clientFlags, the sound setting and the cage slot, and
 * getRenderEntity builds a cached entity from that cage.
 */
package su.telmenia.finesoulforge.tile;

import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.util.AECableType;

import cofh.api.energy.IEnergyHandler;
import cofh.api.energy.IEnergyReceiver;

import cpw.mods.fml.common.Optional;

import ic2.api.energy.tile.IEnergySink;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.item.ItemBlockSoulTransformer;
import su.telmenia.finesoulforge.item.ItemSoulCage;
import su.telmenia.finesoulforge.item.ItemUpgrade;
import su.telmenia.finesoulforge.item.UpgradeType;
import su.telmenia.finesoulforge.util.BookEnchants;
import su.telmenia.finesoulforge.util.MachineSettings;
import su.telmenia.finesoulforge.util.SoulCageData;

/**
 * FML's Optional strips each listed interface when its mod id is not loaded, so the class still
 * loads without CoFH, IC2 or Applied Energistics; the AE methods carry matching Optional.Method
 * tags.
 */
@Optional.InterfaceList({
    @Optional.Interface(iface = "cofh.api.energy.IEnergyHandler", modid = "CoFHAPI|energy"),
    @Optional.Interface(iface = "cofh.api.energy.IEnergyReceiver", modid = "CoFHAPI|energy"),
    @Optional.Interface(iface = "ic2.api.energy.tile.IEnergySink", modid = "IC2"),
    @Optional.Interface(iface = "appeng.api.networking.security.IActionHost", modid = "appliedenergistics2")
})
public class TileSoulTransformer extends TileEntity
    implements ISidedInventory, IFluidHandler, IEnergyHandler, IEnergyReceiver, IEnergySink, IActionHost {

    // slots: 0 = cage (filled only), 1..3 and 16..17 = upgrades, 4..15 = output, 18 = book
    public static final int SLOT_CAGE = 0;
    // Upgrade slots are split into two groups: UPGRADE_COUNT indices map to slots 1-3 and 16-17
    // through upgradeSlot, so 1 + 5 is not a contiguous range.
    public static final int SLOT_UPGRADE_START = 1;
    public static final int UPGRADE_COUNT = 5;
    // Output occupies slots 4 to 15, which is OUTPUT_COUNT slots starting here.
    public static final int SLOT_OUTPUT_START = 4;
    public static final int OUTPUT_COUNT = 12;
    public static final int SLOT_UPGRADE2_START = 16;
    public static final int SLOT_BOOK = 18;
    // SIZE is one past the highest slot, SLOT_BOOK (18); every slot accessor bounds-checks against
    // it.
    public static final int SIZE = 19;

    // upgrade slots 1-3 form the first row; the remaining upgrades sit at 16-17
    private static final int OLD_UPGRADE_SLOTS = 3;

    // Status bits, one per power of two, so several can be ORed into one int such as clientFlags.
    public static final int FLAG_WAITING_FOR_ENERGY = 1;
    public static final int FLAG_ACCEPTS_RF = 1 << 1;
    public static final int FLAG_ACCEPTS_EU = 1 << 2;
    public static final int FLAG_OUTPUT_BLOCKED = 1 << 3;
    public static final int FLAG_NEEDS_BOSS_UPGRADE = 1 << 4;
    public static final int FLAG_TANK_FULL = 1 << 5;
    public static final int FLAG_REDSTONE_OFF = 1 << 6;
    public static final int FLAG_MOB_BLOCKED = 1 << 7;
    public static final int FLAG_SWITCHED_OFF = 1 << 8;
    // FLAG_MODULE_BLOCKED through FLAG_NO_ESSENTIA are bits 9-13; ORed into MODULE_FLAGS they give
    // 512+1024+2048+4096+8192 = 15872.
    public static final int FLAG_MODULE_BLOCKED = 1 << 9;
    public static final int FLAG_MODULE_NO_ME = 1 << 10;
    public static final int FLAG_BLOOD_FULL = 1 << 11;
    public static final int FLAG_ESSENTIA_FULL = 1 << 12;
    public static final int FLAG_NO_ESSENTIA = 1 << 13;

    /** All module-related status flags. */
    public static final int MODULE_FLAGS = FLAG_MODULE_BLOCKED | FLAG_MODULE_NO_ME
        | FLAG_BLOOD_FULL | FLAG_ESSENTIA_FULL | FLAG_NO_ESSENTIA;

    // These values form an ordered state code from 0 to 4, not bit flags; getMeState returns one
    // of them.
    public static final int ME_NONE = 0;
    public static final int ME_NO_NETWORK = 1;
    public static final int ME_NO_POWER = 2;
    public static final int ME_NO_CHANNEL = 3;
    public static final int ME_ONLINE = 4;

    // 14 entries: cage, book, then the 12 output slots.
    private static final int[] ACCESSIBLE_SLOTS = new int[14];

    static {
        ACCESSIBLE_SLOTS[0] = SLOT_CAGE;
        ACCESSIBLE_SLOTS[1] = SLOT_BOOK;
        for (int i = 0; i < OUTPUT_COUNT; i++) {
            // Output slot i goes at array index 2+i, so indices 2..13 hold slots 4..15.
            ACCESSIBLE_SLOTS[2 + i] = SLOT_OUTPUT_START + i;
        }
    }

    protected final ItemStack[] inventory = new ItemStack[SIZE];
    protected final FluidTank tank = new FluidTank(16000);
    protected int progress;
    protected boolean running;
    protected int energy;
    public final MachineSettings settings = new MachineSettings();

    // Filled only by onDataPacket from the "Flags" tag; canConnectEnergy and acceptsEnergyFrom
    // test its bits.
    protected int clientFlags;

    // Cache for getRenderEntity: renderCageRef is the slot's stack object last seen, and
    // renderCage is a second stack from func_77946_l used to compare contents.
    private EntityLivingBase renderEntity;
    private boolean renderEntityResolved;
    private ItemStack renderCageRef;
    private ItemStack renderCage;

    // Public and untyped; this class never reads or writes it.
    public Object clientState;

    public void func_145845_h() {
        // Hands off to the proxy only when the world exists and its field_72995_K flag is set;
        // otherwise the tick does nothing here.
        if (field_145850_b != null && field_145850_b.field_72995_K) {
            FineSoulForge.proxy.tickMachineClient(this);
        }
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Both removal paths, func_145843_s and chunk unload, tell the proxy with the same call so
        // it can drop per-machine client state.
        if (field_145850_b != null && field_145850_b.field_72995_K) {
            FineSoulForge.proxy.machineRemovedClient(this);
        }
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        if (field_145850_b != null && field_145850_b.field_72995_K) {
            FineSoulForge.proxy.machineRemovedClient(this);
        }
    }

    /**
     * Maps an upgrade index (0..4) to its inventory slot: indices 0-2 are the first row
     * (1-3), indices 3-4 are slots 16-17.
     */
    public static int upgradeSlot(int index) {
        // Example: index 2 gives 1+2 = 3, index 3 gives 16+0 = 16, and index 4 gives 17.
        return index < OLD_UPGRADE_SLOTS ? SLOT_UPGRADE_START + index
            : SLOT_UPGRADE2_START + (index - OLD_UPGRADE_SLOTS);
    }

    public static boolean isUpgradeSlot(int slot) {
        // True for slots 1-3 and for 16 up to 16+(5-3), so 16 and 17.
        return (slot >= SLOT_UPGRADE_START && slot < SLOT_UPGRADE_START + OLD_UPGRADE_SLOTS)
            || (slot >= SLOT_UPGRADE2_START && slot < SLOT_UPGRADE2_START + (UPGRADE_COUNT - OLD_UPGRADE_SLOTS));
    }

    public static boolean isOutputSlot(int slot) {
        return slot >= SLOT_OUTPUT_START && slot < SLOT_OUTPUT_START + OUTPUT_COUNT;
    }

    public int getUpgradeTier(UpgradeType type) {
        // Starts at 0, so a type with no installed upgrade reports tier 0; otherwise the highest
        // tier among matching slots wins.
        int best = 0;
        for (int i = 0; i < UPGRADE_COUNT; i++) {
            ItemStack stack = inventory[upgradeSlot(i)];
            if (ItemUpgrade.typeOf(stack) == type) {
                best = Math.max(best, ItemUpgrade.tierOf(stack));
            }
        }
        return best;
    }

    public int getCycleTicks() {
        return 1;
    }

    public boolean isRunning() {
        return running;
    }

    public int getProgress() {
        return progress;
    }

    public FluidTank getTank() {
        return tank;
    }

    public int getEnergy() {
        return energy;
    }

    public int getEnergyCapacity() {
        return 0;
    }

    public int getEnergyCost() {
        return 0;
    }

    public int getStatusFlags() {
        return 0;
    }

    /** How many RF one IC2 EU is worth, times 100. */
    public int getRfPerEuX100() {
        // 400 / 100 means 4 RF per EU.
        return 400;
    }

    public int getMeState() {
        return ME_NONE;
    }

    public boolean isSoundOn() {
        return settings.sound;
    }

    public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
        return 0;
    }

    public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
        if (resource == null) return null;
        // A resource-based drain succeeds only when the request matches the held fluid; the amount
        // path then caps it at what the tank gives.
        FluidStack held = tank.getFluid();
        if (held == null || !resource.isFluidEqual(held)) return null;

        return drain(from, resource.amount, doDrain);
    }

    public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
        FluidStack drained = tank.drain(maxDrain, doDrain);
        // Marks the tile changed only for a real drain that removed fluid, not for a simulation.
        if (drained != null && doDrain) {
            func_70296_d();
        }
        return drained;
    }

    public boolean canFill(ForgeDirection from, Fluid fluid) {
        return false;
    }

    public boolean canDrain(ForgeDirection from, Fluid fluid) {
        // Null is allowed so callers asking generically get true.
        return fluid == null || fluid == ModFluids.xpJuice;
    }

    public FluidTankInfo[] getTankInfo(ForgeDirection from) {
        return new FluidTankInfo[] { tank.getInfo() };
    }

    public boolean canConnectEnergy(ForgeDirection from) {
        // The answer comes from the flags synced by the last data packet.
        return (clientFlags & FLAG_ACCEPTS_RF) != 0;
    }

    public int receiveEnergy(ForgeDirection from, int maxReceive, boolean simulate) {
        return 0;
    }

    public int extractEnergy(ForgeDirection from, int maxExtract, boolean simulate) {
        return 0;
    }

    public int getEnergyStored(ForgeDirection from) {
        return energy;
    }

    public int getMaxEnergyStored(ForgeDirection from) {
        return getEnergyCapacity();
    }

    public boolean acceptsEnergyFrom(TileEntity emitter, ForgeDirection direction) {
        return (clientFlags & FLAG_ACCEPTS_EU) != 0;
    }

    public double getDemandedEnergy() {
        return 0;
    }

    public int getSinkTier() {
        return Integer.MAX_VALUE;
    }

    public double injectEnergy(ForgeDirection directionFrom, double amount, double voltage) {
        return amount;
    }

    @Optional.Method(modid = "appliedenergistics2")
    public IGridNode getGridNode(ForgeDirection side) {
        return null;
    }

    @Optional.Method(modid = "appliedenergistics2")
    public IGridNode getActionableNode() {
        return null;
    }

    @Optional.Method(modid = "appliedenergistics2")
    public AECableType getCableConnectionType(ForgeDirection side) {
        return AECableType.SMART;
    }

    @Optional.Method(modid = "appliedenergistics2")
    public void securityBreak() {}

    public void writeWailaData(NBTTagCompound tag) {}

    public int func_70302_i_() {
        return SIZE;
    }

    public ItemStack func_70301_a(int slot) {
        // Out-of-range slots read as empty rather than throwing.
        return slot >= 0 && slot < SIZE ? inventory[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        if (slot < 0 || slot >= SIZE || inventory[slot] == null) return null;
        ItemStack stack = inventory[slot];
        // Taking at least the whole stack removes and returns the stack itself. Example: 10 items
        // with amount 4 splits off 4 and leaves 6.
        if (stack.field_77994_a <= amount) {
            inventory[slot] = null;
            onSlotChanged(slot);
            return stack;
        }
        ItemStack split = stack.func_77979_a(amount);
        // Clears the slot if the split left nothing.
        if (stack.field_77994_a <= 0) {
            inventory[slot] = null;
        }
        onSlotChanged(slot);
        return split;
    }

    public ItemStack func_70304_b(int slot) {
        if (slot < 0 || slot >= SIZE) return null;
        // Empties the slot and returns its old stack without calling onSlotChanged.
        ItemStack stack = inventory[slot];
        inventory[slot] = null;
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 0 || slot >= SIZE) return;
        inventory[slot] = stack;
        // Oversized stacks are trimmed in place to func_70297_j_ (64) before onSlotChanged runs.
        if (stack != null && stack.field_77994_a > func_70297_j_()) {
            stack.field_77994_a = func_70297_j_();
        }
        onSlotChanged(slot);
    }

    // Subclass hook; the base version only calls func_70296_d.
    protected void onSlotChanged(int slot) {
        func_70296_d();
    }

    public String func_145825_b() {
        return "container.finesoulforge.soul_transformer";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 64;
    }

    public boolean func_70300_a(EntityPlayer player) {
        // Requires the same world, a func_70092_e value to the block centre of at most 64, and
        // isInPlace.
        return player.field_70170_p == field_145850_b
            && player.func_70092_e(field_145851_c + 0.5, field_145848_d + 0.5, field_145849_e + 0.5) <= 64
            && isInPlace();
    }

    /**
     * Whether this tile is still valid, has a loaded world position and is the tile entity
     * actually at its coordinates.
     */
    public boolean isInPlace() {
        // Fails if the tile is flagged by func_145837_r, has no world, its position is not loaded
        // by func_72899_e, or another tile occupies the coordinates.
        return !func_145837_r() && field_145850_b != null
            && field_145850_b.func_72899_e(field_145851_c, field_145848_d, field_145849_e)
            && field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) == this;
    }

    public void func_70295_k_() {}

    public void func_70305_f() {}

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        if (stack == null) return false;
        if (slot == SLOT_CAGE) {
            // Only filled soul cages go in the cage slot.
            return stack.func_77973_b() instanceof ItemSoulCage && SoulCageData.isFilled(stack);
        }
        if (isUpgradeSlot(slot)) {
            UpgradeType type = ItemUpgrade.typeOf(stack);
            if (type == null) return false;
            // Rejects a second upgrade of a type already in another upgrade slot. The slot being
            // set is skipped, so swapping within the same slot still works.
            for (int i = 0; i < UPGRADE_COUNT; i++) {
                int other = upgradeSlot(i);
                if (other != slot && ItemUpgrade.typeOf(inventory[other]) == type) {
                    return false;
                }
            }
            return true;
        }
        if (slot == SLOT_BOOK) {
            return BookEnchants.isUsable(stack);
        }
        // Output slots and any other slot reject every stack.
        return false;
    }

    public int[] func_94128_d(int side) {
        return ACCESSIBLE_SLOTS;
    }

    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        // Automation may insert into the cage, or into the book slot only while it is empty, and
        // must also pass func_94041_b; output slots take no inserts.
        return (slot == SLOT_CAGE || (slot == SLOT_BOOK && inventory[SLOT_BOOK] == null)) && func_94041_b(slot, stack);
    }

    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        // Extraction from any side is allowed only from output slots, whatever the stack.
        return isOutputSlot(slot);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        readContents(tag);
        // "Running" lives outside writeContents, so toItem does not carry it.
        running = tag.func_74767_n("Running");
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        writeContents(tag);
        tag.func_74757_a("Running", running);
    }

    protected void writeContents(NBTTagCompound tag) {
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < SIZE; i++) {
            if (inventory[i] != null) {
                NBTTagCompound entry = new NBTTagCompound();
                entry.func_74777_a("Slot", (short) i);
                inventory[i].func_77955_b(entry);
                items.func_74742_a(entry);
            }
        }
        tag.func_74782_a("Items", items);
        NBTTagCompound tankTag = new NBTTagCompound();
        tank.writeToNBT(tankTag);
        tag.func_74782_a("Tank", tankTag);
        tag.func_74768_a("Progress", progress);
        tag.func_74768_a("Energy", energy);
        settings.write(tag);
    }

    protected void readContents(NBTTagCompound tag) {
        // Clearing first makes slots missing from the tag end up empty instead of keeping stale
        // stacks.
        for (int i = 0; i < SIZE; i++) inventory[i] = null;
        // Type 10 is the NBT compound tag, so only compound entries are listed.
        NBTTagList items = tag.func_150295_c("Items", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound entry = items.func_150305_b(i);
            // The mask turns a negative short into 32768..65535, which the SIZE check then drops.
            // Example: -1 becomes 65535.
            int slot = entry.func_74765_d("Slot") & 0xFFFF;
            if (slot < SIZE) {
                inventory[slot] = ItemStack.func_77949_a(entry);
            }
        }
        tank.readFromNBT(tag.func_74775_l("Tank"));
        progress = tag.func_74762_e("Progress");
        // A negative saved energy is clamped to 0.
        energy = Math.max(0, tag.func_74762_e("Energy"));
        // settings.read returns false when no settings are stored, and defaults are applied then.
        if (!settings.read(tag)) {
            onSettingsMissing();
        }
    }

    /** The saved NBT had no settings: apply the default redstone mode. */
    protected void onSettingsMissing() {
        // Uses defaultRedstone so a subclass can pick its own starting mode.
        settings.redstone = defaultRedstone();
    }

    protected int defaultRedstone() {
        return 0;
    }

    /** Whether the machine holds items, energy, fluid or non-default settings. */
    public boolean hasContents() {
        for (ItemStack s : inventory) if (s != null) return true;

        // A fresh MachineSettings with the default redstone mode is the baseline; any difference
        // in pack() counts as contents.
        MachineSettings fresh = new MachineSettings();
        fresh.redstone = defaultRedstone();
        return energy > 0 || tank.getFluidAmount() > 0 || settings.pack() != fresh.pack();
    }

    /** The machine as one ItemStack, with its contents stored under the "Machine" tag. */
    public ItemStack toItem() {
        // Progress is saved too, but hasContents ignores it.
        ItemStack stack = new ItemStack(ModBlocks.soulTransformer);
        NBTTagCompound contents = new NBTTagCompound();
        writeContents(contents);
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Machine", contents);
        stack.func_77982_d(root);
        return stack;
    }

    /** Reapply contents from an item-form machine, if it carries any. */
    public void restoreFrom(ItemStack stack) {
        // A null result means the stack carries no saved machine, so nothing changes.
        NBTTagCompound contents = ItemBlockSoulTransformer.contents(stack);
        if (contents != null) {
            readContents(contents);
            func_70296_d();
        }
    }

    /** Comparator signal from the output grid fill: floor(14*fill), plus 1 if anything is present. */
    public int getComparatorOutput() {
        float fill = 0;
        boolean any = false;
        for (int i = SLOT_OUTPUT_START; i < SLOT_OUTPUT_START + OUTPUT_COUNT; i++) {
            ItemStack stack = inventory[i];
            if (stack == null) continue;
            // Each stack adds its fraction of min(64, its max size), so 16 ender pearls with max
            // 16 count as full.
            fill += (float) stack.field_77994_a / Math.min(func_70297_j_(), stack.func_77976_d());
            any = true;
        }
        // Example: one full slot gives floor(1/12*14) = 1, plus 1 makes 2. All 12 full give 14+1 =
        // 15, and a single item out of 64 gives 0+1 = 1.
        return (int) Math.floor(fill / OUTPUT_COUNT * 14) + (any ? 1 : 0);
    }

    public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
        NBTTagCompound tag = packet.func_148857_g();
        running = tag.func_74767_n("Running");
        clientFlags = tag.func_74762_e("Flags");
        settings.sound = tag.func_74767_n("Sound");
        // A missing "Cage" compound empties the client's cage slot, which getRenderEntity then
        // follows.
        inventory[SLOT_CAGE] = tag.func_150297_b("Cage", 10) ? ItemStack.func_77949_a(tag.func_74775_l("Cage")) : null;
    }

    public EntityLivingBase getRenderEntity() {
        ItemStack cage = inventory[SLOT_CAGE];
        // The slow path runs only when the slot holds a different object or nothing has been
        // resolved yet.
        if (cage != renderCageRef || !renderEntityResolved) {
            // A new stack object with contents equal by func_77989_b to the saved copy keeps the
            // existing entity.
            if (!renderEntityResolved || !ItemStack.func_77989_b(cage, renderCage)) {
                renderEntity = cage == null ? null : SoulCageData.createEntity(cage, field_145850_b);
                renderCage = cage == null ? null : cage.func_77946_l();
            }
            renderCageRef = cage;
            renderEntityResolved = true;
        }
        return renderEntity;
    }

    public void disableRenderEntity() {
        renderEntity = null;
        // Marking it resolved keeps the null until the cage slot gets a stack whose contents
        // differ from renderCage.
        renderEntityResolved = true;
    }
}
