/*
 * Adds Waila tooltip lines for the soul transformer block. On the server, getNBTData has the tile
 * write its state into the tag. On the client, getWailaBody reads that tag, plus the client tile's
 * cage slot, and appends lines for the mob and boss mark, a status taken from flag bits, progress,
 * installed modules and the ME state. The head, tail and stack hooks pass everything through
 * unchanged. register wires up both the body and NBT hooks, so the body lines have server data to
 * read.
 */
package su.telmenia.finesoulforge.compat;

import java.util.List;
import java.util.Locale;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.SoulCageData;

public class WailaProvider implements IWailaDataProvider {

    /**
     * One shared instance serves both hooks, and both are scoped to TileSoulTransformer.
     */
    public static void register(IWailaRegistrar reg) {
        WailaProvider provider = new WailaProvider();
        reg.registerBodyProvider(provider, TileSoulTransformer.class);
        reg.registerNBTProvider(provider, TileSoulTransformer.class);
    }

    @Override
    public ItemStack getWailaStack(IWailaDataAccessor accessor, IWailaConfigHandler config) {
        return null;
    }

    @Override
    public List<String> getWailaHead(ItemStack stack, List<String> current, IWailaDataAccessor accessor,
                                     IWailaConfigHandler config) {
        return current;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getWailaBody(ItemStack stack, List<String> current, IWailaDataAccessor accessor,
                                     IWailaConfigHandler config) {
        TileEntity tile = accessor.getTileEntity();
        NBTTagCompound tag = accessor.getNBTData();
        // Body lines need a transformer tile and server data that holds a Cycle entry; otherwise
        // the incoming list is returned untouched.
        if (!(tile instanceof TileSoulTransformer) || tag == null || !tag.func_74764_b("Cycle")) {
            return current;
        }

        int flags = tag.func_74762_e("Flags");
        // The cage comes from the client tile's own inventory, not from the tag, so the mob name
        // and boss mark depend on that slot being present on the client.
        ItemStack cage = ((TileSoulTransformer) tile).func_70301_a(TileSoulTransformer.SLOT_CAGE);
        if (SoulCageData.isFilled(cage)) {
            current.add(t("mob", SoulCageData.getMobDisplayName(cage))
                + (SoulCageData.isBoss(cage) ? EnumChatFormatting.LIGHT_PURPLE + " " + t("boss") : ""));
            current.add(status(tag, flags));
            if (tag.func_74767_n("Running")) {
                int progress = tag.func_74762_e("Progress");
                // Cycle is raised to at least 1, so the division cannot be by zero. For example,
                // Progress 150 with Cycle 600 gives 150*100/600 = 25, and any overshoot is capped
                // at 100.
                int cycle = Math.max(1, tag.func_74762_e("Cycle"));
                current.add(t("progress", Math.min(100, progress * 100 / cycle)));
            }
        } else {
            current.add(EnumChatFormatting.GRAY + t("no_cage"));
        }

        // Type 10 selects compound entries, and each one is read back as an item stack; entries
        // that yield no stack are skipped.
        NBTTagList modules = tag.func_150295_c("Modules", 10);
        if (modules.func_74745_c() > 0) {
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < modules.func_74745_c(); i++) {
                ItemStack module = ItemStack.func_77949_a(modules.func_150305_b(i));
                if (module != null) {
                    String name = module.func_82833_r();
                    // Each display name is cut after its first ": " and trimmed, so "Module:
                    // Speed" becomes "Speed". A name without ": " gives indexOf -1 and
                    // substring(0), so it is kept whole. Names are joined with ", ".
                    names.append(names.length() > 0 ? ", " : "")
                        .append(name.substring(name.indexOf(": ") + 1).trim());
                }
            }
            current.add(t("modules", names));
        }

        int meState = tag.func_74762_e("MeState");
        if (meState != TileSoulTransformer.ME_NONE) {
            // ME_ONLINE is shown green and every other state red. ME_NONE adds no line.
            current.add((meState == TileSoulTransformer.ME_ONLINE ? EnumChatFormatting.GREEN : EnumChatFormatting.RED)
                + StatCollector.func_74838_a("finesoulforge.me.state." + meState));
        }
        return current;
    }

    /**
     * Bits are tested in a fixed priority and the first set bit alone decides the line, so
     * FLAG_SWITCHED_OFF wins over every other flag. FLAG_TANK_FULL is only reported while not
     * running.
     */
    private static String status(NBTTagCompound tag, int flags) {
        if ((flags & TileSoulTransformer.FLAG_SWITCHED_OFF) != 0) return EnumChatFormatting.RED + t("status.off");
        if ((flags & TileSoulTransformer.FLAG_MOB_BLOCKED) != 0) return EnumChatFormatting.RED + t("status.blocked");
        if ((flags & TileSoulTransformer.FLAG_NEEDS_BOSS_UPGRADE) != 0) return EnumChatFormatting.RED + t("status.boss");
        if ((flags & TileSoulTransformer.FLAG_REDSTONE_OFF) != 0) return EnumChatFormatting.GOLD + t("status.redstone");
        if ((flags & TileSoulTransformer.FLAG_OUTPUT_BLOCKED) != 0) return EnumChatFormatting.GOLD + t("status.output");
        if ((flags & TileSoulTransformer.FLAG_WAITING_FOR_ENERGY) != 0) return EnumChatFormatting.RED + t("status.energy");
        if (!tag.func_74767_n("Running") && (flags & TileSoulTransformer.FLAG_TANK_FULL) != 0) {
            return EnumChatFormatting.GOLD + t("status.tank");
        }
        return tag.func_74767_n("Running")
            ? EnumChatFormatting.GREEN + t("status.working") : EnumChatFormatting.GRAY + t("status.idle");
    }

    @Override
    public List<String> getWailaTail(ItemStack stack, List<String> current, IWailaDataAccessor accessor,
                                     IWailaConfigHandler config) {
        return current;
    }

    @Override
    public NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity tile, NBTTagCompound tag, World world,
                                     int x, int y, int z) {
        // Other tiles leave the tag unchanged. The filled tag is what getWailaBody reads later on
        // the client.
        if (tile instanceof TileSoulTransformer) {
            ((TileSoulTransformer) tile).writeWailaData(tag);
        }
        return tag;
    }

    private static String t(String key, Object... args) {
        // Every key is prefixed with "finesoulforge.waila." and the args fill its format
        // placeholders. For example, t("progress", 25) looks up finesoulforge.waila.progress with
        // 25 as the argument.
        return StatCollector.func_74837_a("finesoulforge.waila." + key, args);
    }

    // число с пробелами в качестве разделителя разрядов
    private static String number(long value) {
        // For 1234567 this gives "1 234 567" whatever the default locale groups with.
        return String.format(Locale.ROOT, "%,d", value).replace(',', ' ');
    }

}
