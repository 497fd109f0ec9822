// Stand-in for Minecraft 1.7.10's net.minecraft.inventory.Container: slots, clicks and listeners, as vanilla.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {

    public List<ItemStack> field_75153_a = new ArrayList<ItemStack>();
    public List field_75151_b = new ArrayList();
    public int field_75152_c;
    protected List field_75149_d = new ArrayList();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    public List<ItemStack> func_75138_a() {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        for (Object slot : field_75151_b) stacks.add(((Slot) slot).func_75211_c());
        return stacks;
    }

    public void func_75132_a(ICrafting crafting) {
        if (field_75149_d.contains(crafting)) throw new IllegalArgumentException("Listener already listening");
        field_75149_d.add(crafting);
        crafting.func_71110_a(this, func_75138_a());
        func_75142_b();
    }

    /** Sends each slot whose stack changed since the last call to every listener. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack current = func_75139_a(i).func_75211_c();
            if (!ItemStack.func_77989_b(field_75153_a.get(i), current)) {
                ItemStack copy = current == null ? null : current.func_77946_l();
                field_75153_a.set(i, copy);
                for (Object crafting : field_75149_d) ((ICrafting) crafting).func_71111_a(this, i, copy);
            }
        }
    }

    public void func_75137_b(int id, int value) {
    }

    public void func_75141_a(int slot, ItemStack stack) {
        func_75139_a(slot).func_75215_d(stack);
    }

    public void func_75131_a(ItemStack[] stacks) {
        // Stops at the last slot, unlike Minecraft, which calls putStack for every given stack and
        // fails on a surplus.
        for (int i = 0; i < stacks.length && i < field_75151_b.size(); i++) func_75141_a(i, stacks[i]);
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return null;
    }

    /** The player stops using the container; whatever is on the cursor is dropped. */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        if (inventory.func_70445_o() != null) {
            player.func_71019_a(inventory.func_70445_o(), false);
            inventory.func_70437_b(null);
        }
    }

    /** Mode 0 is a plain click (button 0 whole stack, 1 half), 1 a shift-click, 2 a number-key swap. */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack result = null;
        // Modes 3 to 6 change nothing and return null, unlike Minecraft, which also handles
        // creative middle-click, the drop key, dragging and double-click gathering.
        if ((mode == 0 || mode == 1) && (button == 0 || button == 1)) {
            if (slotId == -999) {
                if (inventory.func_70445_o() != null) {
                    player.func_71019_a(button == 0 ? inventory.func_70445_o() : inventory.func_70445_o().func_77979_a(1), true);
                    if (button == 0 || inventory.func_70445_o().field_77994_a == 0) inventory.func_70437_b(null);
                }
            } else if (slotId < 0) {
                return null;
            } else if (mode == 1) {
                Slot slot = func_75139_a(slotId);
                if (slot != null && slot.func_82869_a(player)) {
                    ItemStack moved = func_82846_b(player, slotId);
                    if (moved != null) {
                        result = moved.func_77946_l();
                        if (slot.func_75211_c() != null && slot.func_75211_c().func_77973_b() == moved.func_77973_b()) {
                            func_75144_a(slotId, button, 1, player);
                        }
                    }
                }
            } else {
                Slot slot = func_75139_a(slotId);
                ItemStack inSlot = slot.func_75211_c();
                ItemStack cursor = inventory.func_70445_o();
                if (inSlot != null) result = inSlot.func_77946_l();
                if (inSlot == null) {
                    if (cursor != null && slot.func_75214_a(cursor)) {
                        int n = Math.min(button == 0 ? cursor.field_77994_a : 1, slot.func_75219_a());
                        slot.func_75215_d(cursor.func_77979_a(n));
                        if (cursor.field_77994_a == 0) inventory.func_70437_b(null);
                    }
                } else if (slot.func_82869_a(player)) {
                    if (cursor == null) {
                        int n = button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2;
                        inventory.func_70437_b(slot.func_75209_a(n));
                        if (inSlot.field_77994_a == 0) slot.func_75215_d(null);
                        slot.func_82870_a(player, inventory.func_70445_o());
                    } else if (slot.func_75214_a(cursor)) {
                        if (sameKind(inSlot, cursor)) {
                            int n = button == 0 ? cursor.field_77994_a : 1;
                            n = Math.min(n, slot.func_75219_a() - inSlot.field_77994_a);
                            n = Math.min(n, cursor.func_77976_d() - inSlot.field_77994_a);
                            if (n > 0) {
                                cursor.func_77979_a(n);
                                if (cursor.field_77994_a == 0) inventory.func_70437_b(null);
                                inSlot.field_77994_a += n;
                            }
                        } else if (cursor.field_77994_a <= slot.func_75219_a()) {
                            slot.func_75215_d(cursor);
                            inventory.func_70437_b(inSlot);
                        }
                    } else if (sameKind(inSlot, cursor) && cursor.func_77976_d() > 1) {
                        int n = inSlot.field_77994_a;
                        if (n > 0 && n + cursor.field_77994_a <= cursor.func_77976_d()) {
                            cursor.field_77994_a += n;
                            inSlot = slot.func_75209_a(n);
                            if (inSlot.field_77994_a == 0) slot.func_75215_d(null);
                            slot.func_82870_a(player, inventory.func_70445_o());
                        }
                    }
                }
                slot.func_75218_e();
            }
        } else if (mode == 2 && button >= 0 && button < 9) {
            Slot slot = func_75139_a(slotId);
            if (slot.func_82869_a(player)) {
                ItemStack hotbar = inventory.func_70301_a(button);
                boolean fits = hotbar == null || slot.field_75224_c == inventory && slot.func_75214_a(hotbar);
                int free = -1;
                if (!fits) {
                    free = inventory.func_70447_i();
                    fits = free > -1;
                }
                if (slot.func_75216_d() && fits) {
                    ItemStack inSlot = slot.func_75211_c();
                    inventory.func_70299_a(button, inSlot.func_77946_l());
                    if ((slot.field_75224_c != inventory || !slot.func_75214_a(hotbar)) && hotbar != null) {
                        if (free > -1) {
                            inventory.func_70441_a(hotbar);
                            slot.func_75209_a(inSlot.field_77994_a);
                            slot.func_75215_d(null);
                            slot.func_82870_a(player, inSlot);
                        }
                    } else {
                        slot.func_75209_a(inSlot.field_77994_a);
                        slot.func_75215_d(hotbar);
                        slot.func_82870_a(player, inSlot);
                    }
                } else if (!slot.func_75216_d() && hotbar != null && slot.func_75214_a(hotbar)) {
                    inventory.func_70299_a(button, null);
                    slot.func_75215_d(hotbar);
                }
            }
        }
        return result;
    }

    private static boolean sameKind(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
            && ItemStack.func_77970_a(a, b);
    }

    /** Moves the stack into the slots from start to end: first onto equal stacks, then into an empty slot. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int k = reverse ? end - 1 : start;
        if (stack.func_77985_e()) {
            while (stack.field_77994_a > 0 && (reverse ? k >= start : k < end)) {
                Slot slot = func_75139_a(k);
                ItemStack there = slot.func_75211_c();
                if (there != null && there.func_77973_b() == stack.func_77973_b()
                        && (!stack.func_77973_b().func_77614_k() || stack.func_77960_j() == there.func_77960_j())
                        && ItemStack.func_77970_a(stack, there)) {
                    int total = there.field_77994_a + stack.field_77994_a;
                    if (total <= stack.func_77976_d()) {
                        stack.field_77994_a = 0;
                        there.field_77994_a = total;
                        slot.func_75218_e();
                        moved = true;
                    } else if (there.field_77994_a < stack.func_77976_d()) {
                        stack.field_77994_a -= stack.func_77976_d() - there.field_77994_a;
                        there.field_77994_a = stack.func_77976_d();
                        slot.func_75218_e();
                        moved = true;
                    }
                }
                k += reverse ? -1 : 1;
            }
        }
        if (stack.field_77994_a > 0) {
            k = reverse ? end - 1 : start;
            while (reverse ? k >= start : k < end) {
                Slot slot = func_75139_a(k);
                if (slot.func_75211_c() == null) {
                    slot.func_75215_d(stack.func_77946_l());
                    slot.func_75218_e();
                    stack.field_77994_a = 0;
                    moved = true;
                    break;
                }
                k += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
