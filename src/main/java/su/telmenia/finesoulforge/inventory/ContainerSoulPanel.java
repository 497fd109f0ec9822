/*
 * Drives the slotless panel GUI on the server. Every PERIOD update calls, it asks the panel for
 * fresh data and sends it to each listener that is a server player. Whether the GUI stays open is
 * left to the panel's own usability check.
 */
package su.telmenia.finesoulforge.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;

import su.telmenia.finesoulforge.network.MessagePanelData;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.part.PartSoulPanel;

/**
 * Контейнер панели без слотов: периодически шлёт игрокам пакет {@link MessagePanelData}.
 */
public class ContainerSoulPanel extends Container {

    private static final int PERIOD = 10;

    private final PartSoulPanel panel;
    private int timer = PERIOD - 1; // первый пакет — сразу при открытии

    public ContainerSoulPanel(PartSoulPanel panel) {
        this.panel = panel;
    }

    public PartSoulPanel getPanel() {
        return panel;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return panel.isUseableByPlayer(player);
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // Because timer starts at 9 and PERIOD is 10, the first call sends. After that, every
        // tenth call sends, since the counter is reset to 0 each time.
        if (++timer < PERIOD) return;
        timer = 0;

        // собираем пакет лениво — только если его кто-то смотрит
        MessagePanelData data = null;
        for (Object o : field_75149_d) {
            ICrafting crafting = (ICrafting) o;
            if (!(crafting instanceof EntityPlayerMP)) continue;
            if (data == null) {
                // One packet is built per round and reused for every player. If buildData returns
                // null, nothing is sent to that player and the next player triggers another build.
                data = panel.buildData(field_75152_c);
            }
            if (data != null) {
                NetworkHandler.channel.sendTo(data, (EntityPlayerMP) crafting);
            }
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slot) {
        return null; // слотов нет — перетаскивать нечего
    }

}
