/*
 * Turns the enchantments stored on an enchanted book into a new stack of the Items.field_151048_u
 * item. isUsable decides whether a book is worth using, and sword builds the enchanted stack. Both
 * read entries through stored and filter them through worksOnSword, so isUsable is true exactly
 * when sword would copy at least one entry from the book.
 */
package su.telmenia.finesoulforge.util;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Items;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public final class BookEnchants {

    private static final String TAG_STORED = "StoredEnchantments";
    private static final String TAG_ENCH = "ench";
    private static final String TAG_ID = "id";
    private static final String TAG_LEVEL = "lvl";

    private BookEnchants() {}

    public static boolean isUsable(ItemStack book) {
        NBTTagList stored = stored(book);
        if (stored == null) return false;
        // A fresh, unenchanted stack serves only as the target that each stored entry is tested
        // against.
        ItemStack probe = new ItemStack(Items.field_151048_u);
        for (int i = 0; i < stored.func_74745_c(); i++) {
            if (worksOnSword(stored.func_150305_b(i), probe)) return true;
        }
        return false;
    }

    /**
     * Returns null when the result would carry no enchantments. Otherwise it returns a new stack
     * holding the accepted book entries plus, when looting is above zero, one entry for
     * field_77335_o at that level. Example: a book with two accepted entries and looting 3 gives
     * three entries.
     */
    public static ItemStack sword(ItemStack book, int looting) {
        ItemStack sword = new ItemStack(Items.field_151048_u);
        NBTTagList enchants = new NBTTagList();
        NBTTagList stored = stored(book);
        for (int i = 0; stored != null && i < stored.func_74745_c(); i++) {
            NBTTagCompound e = stored.func_150305_b(i);
            if (worksOnSword(e, sword)) enchants.func_74742_a(e.func_74737_b());
        }
        // worksOnSword drops book entries for field_77335_o, so that enchantment's level comes
        // only from the looting argument.
        if (looting > 0) {
            NBTTagCompound lc = new NBTTagCompound();
            lc.func_74777_a(TAG_ID, (short) Enchantment.field_77335_o.field_77352_x);
            lc.func_74777_a(TAG_LEVEL, (short) looting);
            enchants.func_74742_a(lc);
        }
        // A null book, an unusable book and looting 0 together reach this return.
        if (enchants.func_74745_c() == 0) return null;
        sword.func_77983_a(TAG_ENCH, enchants);
        return sword;
    }

    /**
     * Gives null for a null stack, for a stack whose item is not an ItemEnchantedBook, or for one
     * where func_77942_o is false. Otherwise it gives the StoredEnchantments list read with type
     * 10.
     */
    private static NBTTagList stored(ItemStack book) {
        if (book == null || !(book.func_77973_b() instanceof ItemEnchantedBook) || !book.func_77942_o()) return null;
        return book.func_77978_p().func_150295_c(TAG_STORED, 10);
    }

    private static boolean worksOnSword(NBTTagCompound entry, ItemStack sword) {
        int id = entry.func_74765_d(TAG_ID);
        // The bounds check keeps a negative or too-large id from stored data from indexing past
        // field_77331_b. Such ids count as not applicable.
        Enchantment e = (id >= 0 && id < Enchantment.field_77331_b.length) ? Enchantment.field_77331_b[id] : null;
        return e != null && e != Enchantment.field_77335_o && e.func_92089_a(sword);
    }
}
