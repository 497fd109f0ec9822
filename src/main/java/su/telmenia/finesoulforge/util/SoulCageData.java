/*
 * Reads a captured mob out of an item stack's tag. The data sits under a FineSoulForge compound,
 * or under RaiSoulForge when the first is absent, and it counts only if that compound holds an
 * Entity compound. Every public reader goes through getRoot, so an unfilled stack gives null,
 * false or an empty name throughout. createEntity rebuilds a living entity from the stored Entity
 * compound, and getMobDisplayName turns the stored EntityId into a localized name.
 */
package su.telmenia.finesoulforge.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import su.telmenia.finesoulforge.FineSoulForge;

public final class SoulCageData {

    public static final String TAG_ROOT = "FineSoulForge";
    public static final String LEGACY_TAG_ROOT = "RaiSoulForge";
    public static final String TAG_ENTITY = "Entity";
    public static final String TAG_ENTITY_ID = "EntityId";
    public static final String TAG_BOSS = "Boss";

    private SoulCageData() {}

    public static boolean isFilled(ItemStack stack) {
        return getRoot(stack) != null;
    }

    /**
     * Gives the same compound that isFilled checks, or null under the same conditions.
     */
    public static NBTTagCompound getRootTag(ItemStack stack) {
        return getRoot(stack);
    }

    private static NBTTagCompound getRoot(ItemStack stack) {
        if (stack == null || !stack.func_77942_o()) return null;
        NBTTagCompound stackTag = stack.func_77978_p();
        // When both keys are present the first one wins, even if only the second holds an Entity
        // compound. In that case the stack counts as unfilled.
        String rootKey = stackTag.func_150297_b(TAG_ROOT, 10) ? TAG_ROOT
                       : stackTag.func_150297_b(LEGACY_TAG_ROOT, 10) ? LEGACY_TAG_ROOT : null;
        if (rootKey == null) return null;
        NBTTagCompound tag = stackTag.func_74775_l(rootKey);
        return tag.func_150297_b(TAG_ENTITY, 10) ? tag : null;
    }

    public static String getEntityId(ItemStack stack) {
        NBTTagCompound tag = getRoot(stack);
        return tag == null ? null : tag.func_74779_i(TAG_ENTITY_ID);
    }

    public static NBTTagCompound getEntityNBT(ItemStack stack) {
        NBTTagCompound tag = getRoot(stack);
        return tag == null ? null : tag.func_74775_l(TAG_ENTITY);
    }

    public static boolean isBoss(ItemStack stack) {
        NBTTagCompound tag = getRoot(stack);
        return tag != null && tag.func_74767_n(TAG_BOSS);
    }

    public static EntityLivingBase createEntity(ItemStack stack, World world) {
        NBTTagCompound entityNbt = getEntityNBT(stack);
        // A stack with no mob data and a null world are both answered with null before any entity
        // is built.
        if (entityNbt == null || world == null) return null;
        try {
            Entity restored = EntityList.func_75615_a(
                    (NBTTagCompound) entityNbt.func_74737_b(), world);
            // An entity that is restored but is not an EntityLivingBase is discarded, and the
            // method gives null.
            return restored instanceof EntityLivingBase ? (EntityLivingBase) restored : null;
        } catch (Throwable t) {
            FineSoulForge.log.warn("Could not recreate entity " + getEntityId(stack)
                    + " from a soul cage", t);
            return null;
        }
    }

    public static String getMobDisplayName(ItemStack stack) {
        String id = getEntityId(stack);
        if (id == null || id.isEmpty()) return "";
        NBTTagCompound entityNbt = getEntityNBT(stack);
        // A Skeleton whose SkeletonType byte is 1 gets its own name key. Any other type falls
        // through to the generic entity key.
        if ("Skeleton".equals(id) && entityNbt != null && entityNbt.func_74771_c("SkeletonType") == 1)
            return translate("entity.witherSkeleton.name", "Wither Skeleton");
        // Example: the id Zombie looks up entity.Zombie.name and falls back to the text Zombie.
        return translate("entity." + id + ".name", id);
    }

    private static String translate(String key, String fallback) {
        String localized = StatCollector.func_74838_a(key);
        // A null result, or one equal to the key itself, is treated as untranslated, so the
        // fallback text is returned.
        return localized == null || localized.equals(key) ? fallback : localized;
    }

}
