/*
 * Server/client container for the soul transformer. It lays out the machine slots, the 36 player
 * slots and the panel's numeric state. On the server, currentValues snapshots the tile, and the
 * update method sends only the ids whose value changed since the last update, splitting four
 * 32-bit values into two 16-bit words. On the client, func_75137_b reassembles those words into
 * synced, which the getters read. It also narrows hotbar-key swaps and shift-clicks into module
 * slots to one item, and adds a remote-access check.
 */
package su.telmenia.finesoulforge.inventory;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class ContainerSoulTransformer extends Container {

    /**
     * Machine slots take container indices 0 to SIZE-1 and player slots the next 36; both bounds
     * are exclusive.
     */
    private static final int MACHINE_END = TileSoulTransformer.SIZE; // exclusive
    private static final int PLAYER_END = MACHINE_END + 36; // exclusive

    /**
     * Ids index both last/synced and the wire. The gaps at 5, 7, 9 and 13 are the high-word slots
     * of the split values, and VALUES 15 covers ids 0 to 14.
     */
    private static final int ID_PROGRESS = 0;
    private static final int ID_CYCLE = 1;
    private static final int ID_FLUID = 2;
    private static final int ID_TANK = 3;
    private static final int ID_ENERGY = 4;
    private static final int ID_ENERGY_CAPACITY = 6;
    private static final int ID_ENERGY_COST = 8;
    private static final int ID_FLAGS = 10;
    private static final int ID_RF_PER_EU = 11;
    private static final int ID_SETTINGS = 12;
    private static final int ID_ME_STATE = 14;
    private static final int VALUES = 15;

    private final TileSoulTransformer tile;
    private final boolean remote;
    private RemoteAccess access;

    /**
     * last holds what the server sent on the previous update, and synced holds what the client has
     * received.
     */
    private final int[] last = new int[VALUES];
    private final int[] synced = new int[VALUES];

    public ContainerSoulTransformer(InventoryPlayer playerInventory, TileSoulTransformer tile) {
        this(playerInventory, tile, false);
    }

    public ContainerSoulTransformer(InventoryPlayer playerInventory, TileSoulTransformer tile, boolean remote) {
        this.tile = tile;
        this.remote = remote;
        // Filling last with -1 makes every value other than -1 go out on the first update.
        Arrays.fill(last, -1);
        // These are the client values before any packet arrives. Cycle and tank are 1 so that
        // divisions stay safe, and 400 reads as 4.0 RF per EU.
        synced[ID_CYCLE] = 1;
        synced[ID_TANK] = 1;
        synced[ID_RF_PER_EU] = 400;

        // Transfer and click code look machine slots up with func_75139_a(tile index), so this
        // order must give each machine slot a container index equal to its tile index. The five
        // upgrade slots form one row at y 76 (x 8 to 80) and are added on both sides of the output
        // grid.
        func_75146_a(new SlotMachine(tile, TileSoulTransformer.SLOT_CAGE, 26, 31, true));
        for (int i = 0; i < 3; i++) {
            func_75146_a(new SlotMachine(tile, TileSoulTransformer.upgradeSlot(i), 8 + i * 18, 76, true));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Output slots pass allowInsert false, so a player cannot place items into them.
                func_75146_a(new SlotMachine(tile, TileSoulTransformer.SLOT_OUTPUT_START + row * 4 + col,
                    98 + col * 18, 22 + row * 18, false));
            }
        }
        for (int i = 3; i < 5; i++) {
            func_75146_a(new SlotMachine(tile, TileSoulTransformer.upgradeSlot(i), 8 + i * 18, 76, true));
        }
        func_75146_a(new SlotMachine(tile, TileSoulTransformer.SLOT_BOOK, 8, 31, true));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9 to 35 sit in three rows, then the hotbar 0 to 8 at y
                // 171; these are the 36 slots counted in PLAYER_END.
                func_75146_a(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 113 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            func_75146_a(new Slot(playerInventory, col, 8 + col * 18, 171));
        }
    }

    public TileSoulTransformer getTile() {
        return tile;
    }

    public int getSyncedProgress() {
        return synced[ID_PROGRESS];
    }

    public int getSyncedCycleTicks() {
        // Clamped to 1 so that a GUI dividing by it cannot divide by zero, even if 0 was sent.
        return Math.max(1, synced[ID_CYCLE]);
    }

    public int getSyncedFluid() {
        return synced[ID_FLUID];
    }

    public int getSyncedCapacity() {
        // Clamped to 1 for the same reason, so a fill ratio like fluid / capacity stays defined.
        return Math.max(1, synced[ID_TANK]);
    }

    public int getSyncedEnergy() {
        return synced[ID_ENERGY];
    }

    public int getSyncedEnergyCapacity() {
        return synced[ID_ENERGY_CAPACITY];
    }

    public int getSyncedEnergyCost() {
        return synced[ID_ENERGY_COST];
    }

    public int getSyncedFlags() {
        return synced[ID_FLAGS];
    }

    public boolean hasSyncedFlag(int flag) {
        return (synced[ID_FLAGS] & flag) != 0;
    }

    /** RF-эквивалент одной EU. */
    public double getSyncedRfPerEu() {
        // The value travels in hundredths, so 400 becomes 4.0 and 150 becomes 1.5.
        return synced[ID_RF_PER_EU] / 100.0;
    }

    public int getSyncedSettings() {
        return synced[ID_SETTINGS];
    }

    public int getSyncedMeState() {
        return synced[ID_ME_STATE];
    }

    public boolean isRemote() {
        return remote;
    }

    /** Колбэк проверки доступа для удалённо открытого контейнера. */
    public void setRemoteAccess(RemoteAccess access) {
        this.access = access;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // A remote container with no RemoteAccess set is not usable; a local one defers to the
        // tile's own check.
        return remote ? access != null && access.allows(player) : tile.func_70300_a(player);
    }

    /**
     * Перенос цифровой клавишей из хотбара в ячейку модуля = по одной штуке: ванильный обмен
     * переносит целый стак
     */
    @Override
    public ItemStack func_75144_a(int slot, int button, int mode, EntityPlayer player) {
        if (!player.field_70170_p.field_72995_K && !func_75145_c(player)) {
            return null; // у удалённого доступа свои, более строгие условия, проверяем сами
        }
        // Mode 2 with button 0 to 8 is the hotbar-key swap. Only machine upgrade slots are
        // diverted, with the container index used as the tile index.
        if (mode == 2 && button >= 0 && button < 9 && slot >= 0 && slot < MACHINE_END
            && TileSoulTransformer.isUpgradeSlot(slot)) {
            return hotbarToModuleSlot(slot, button, player);
        }
        return super.func_75144_a(slot, button, mode, player);
    }

    private ItemStack hotbarToModuleSlot(int index, int button, EntityPlayer player) {
        ItemStack source = player.field_71071_by.func_70301_a(button);
        if (source == null || source.field_77994_a <= 1) {
            // одиночка или пустая ячейка хотбара — обычный ванильный обмен
            return super.func_75144_a(index, button, 2, player);
        }

        Slot machineSlot = func_75139_a(index);
        // Only an empty slot that accepts the item takes one. A hotbar stack of 5 leaves 4 behind
        // and the module slot gets 1, while an occupied or refusing slot leaves everything as it
        // was.
        if (!machineSlot.func_75216_d() && machineSlot.func_75214_a(source)) {
            machineSlot.func_75215_d(source.func_77979_a(1));
            if (source.field_77994_a <= 0) {
                player.field_71071_by.func_70299_a(button, null);
            }
        }
        return null;
    }

    private int[] currentValues() {
        // Each call builds a fresh array, and an empty tank reports 0 fluid.
        FluidStack fluid = tile.getTank().getFluid();
        int[] v = new int[VALUES];
        v[ID_PROGRESS] = tile.getProgress();
        v[ID_CYCLE] = tile.getCycleTicks();
        v[ID_FLUID] = fluid == null ? 0 : fluid.amount;
        v[ID_TANK] = tile.getTank().getCapacity();
        v[ID_ENERGY] = tile.getEnergy();
        v[ID_ENERGY_CAPACITY] = tile.getEnergyCapacity();
        v[ID_ENERGY_COST] = tile.getEnergyCost();
        v[ID_FLAGS] = tile.getStatusFlags();
        // With the cap at 32767, the highest rate a client can see is 327.67 RF per EU.
        v[ID_RF_PER_EU] = Math.min(Short.MAX_VALUE, tile.getRfPerEuX100()); // short на проводе
        v[ID_SETTINGS] = tile.settings.pack();
        v[ID_ME_STATE] = tile.getMeState();
        return v;
    }

    private void send(ICrafting crafting, int id, int value) {
        // For example, 70000 goes out as 4464 on id 4 (70000 & 0xffff) and 1 on id 5 (70000 >>>
        // 16).
        if (id == ID_ENERGY || id == ID_ENERGY_CAPACITY || id == ID_ENERGY_COST || id == ID_SETTINGS) {
            // ванильному пакету нужны 16 бит на значение — режем int на два слова
            crafting.func_71112_a(this, id, value & 0xffff);
            crafting.func_71112_a(this, id + 1, value >>> 16);
        } else {
            crafting.func_71112_a(this, id, value);
        }
    }

    // отправляемые id; у ENERGY, ENERGY_CAPACITY, ENERGY_COST и SETTINGS старшее слово идёт в id+1
    private static final int[] SENT_IDS = {
        ID_PROGRESS, ID_CYCLE, ID_FLUID, ID_TANK, ID_ENERGY, ID_ENERGY_CAPACITY,
        ID_ENERGY_COST, ID_FLAGS, ID_RF_PER_EU, ID_SETTINGS, ID_ME_STATE
    };

    @Override
    @SuppressWarnings("unchecked")
    public void func_75132_a(ICrafting crafting) {
        // A newly added listener gets every value at once, whatever last holds, so its view starts
        // complete.
        super.func_75132_a(crafting);
        int[] v = currentValues();
        for (int id : SENT_IDS) {
            send(crafting, id, v[id]);
        }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        int[] v = currentValues();
        // A changed value goes to every listener. last is overwritten only after the loop, so all
        // listeners are compared against the same previous snapshot.
        for (Object o : field_75149_d) {
            ICrafting crafting = (ICrafting) o;
            for (int id : SENT_IDS) {
                if (v[id] != last[id]) {
                    send(crafting, id, v[id]);
                }
            }
        }
        System.arraycopy(v, 0, last, 0, v.length);
    }

    @Override
    public void func_75137_b(int id, int value) {
        // Ids outside 0 to 14 are ignored.
        if (id < 0 || id >= synced.length) return;
        if (id == ID_ENERGY || id == ID_ENERGY_CAPACITY || id == ID_ENERGY_COST || id == ID_SETTINGS) {
            // The two words may arrive in either order, and each write keeps the other half. The &
            // 0xffff mask keeps 16 bits whatever sign the wire gave them.
            synced[id] = (synced[id] & 0xffff0000) | (value & 0xffff);
        } else if (id == ID_ENERGY + 1 || id == ID_ENERGY_CAPACITY + 1
            || id == ID_ENERGY_COST + 1 || id == ID_SETTINGS + 1) {
            // Continuing the example, id 4 with 4464 and then id 5 with 1 give (1 << 16) | 4464 =
            // 70000 in synced[4].
            synced[id - 1] = (synced[id - 1] & 0x0000ffff) | ((value & 0xffff) << 16);
        } else {
            synced[id] = value;
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slot) {
        Slot srcSlot = (Slot) field_75151_b.get(slot);
        if (srcSlot == null || !srcSlot.func_75216_d()) {
            return null;
        }
        ItemStack stack = srcSlot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        if (slot < MACHINE_END) {
            // Items from a machine slot are merged into the player range starting from its end. If
            // nothing merges, the click does nothing.
            if (!func_75135_a(stack, MACHINE_END, PLAYER_END, true)) {
                return null;
            }
        } else {
            // из инвентаря игрока: сначала слот клетки, затем свободный слот модуля
            // (по одной штуке), затем слот 18
            boolean moved = false;
            if (func_75139_a(TileSoulTransformer.SLOT_CAGE).func_75214_a(stack)) {
                moved = func_75135_a(stack, TileSoulTransformer.SLOT_CAGE, TileSoulTransformer.SLOT_CAGE + 1, false);
            }
            // Only one item goes into the first empty module slot that accepts it, so a stack of
            // 10 leaves 9 in the player slot.
            for (int module = 0; module < TileSoulTransformer.UPGRADE_COUNT && !moved; module++) {
                Slot target = func_75139_a(TileSoulTransformer.upgradeSlot(module));
                if (!target.func_75216_d() && target.func_75214_a(stack)) {
                    target.func_75215_d(stack.func_77979_a(1));
                    moved = true;
                }
            }
            if (!moved && func_75139_a(TileSoulTransformer.SLOT_BOOK).func_75214_a(stack)) {
                moved = func_75135_a(stack, TileSoulTransformer.SLOT_BOOK, TileSoulTransformer.SLOT_BOOK + 1, false);
            }
            if (!moved) {
                return null;
            }
        }
        // An emptied source slot is cleared; otherwise it is told its contents changed.
        if (stack.field_77994_a == 0) {
            srcSlot.func_75215_d(null);
        } else {
            srcSlot.func_75218_e();
        }
        // If the count did not change, null is returned. Otherwise the take callback runs and the
        // copy of the original stack is returned.
        if (stack.field_77994_a == copy.field_77994_a) {
            return null;
        }
        srcSlot.func_82870_a(player, stack);
        return copy;
    }

}
