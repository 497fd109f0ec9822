package su.telmenia.finesoulforge.inventory;

import net.minecraft.entity.player.EntityPlayer;

/** Проверка доступа игрока к удалённо открытому контейнеру. */
public interface RemoteAccess {

    /**
     * Returning false refuses the player: the container fails its use check and every click is
     * rejected.
     */
    boolean allows(EntityPlayer player);

}
