package su.telmenia.finesoulforge;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.MessagePanelData;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

/**
 * Базовый прокси. Реализации по умолчанию ничего не делают; стороны
 * переопределяют нужные методы.
 */
public class CommonProxy {

    /**
     * Empty default: only a side that overrides these lifecycle hooks does anything in them.
     */
    public void preInit(FMLPreInitializationEvent event) {
    }

    public void registerRenderers() {
    }

    public void init() {
    }

    public void postInit() {
    }

    /** Класс tile-entity машины, регистрируемый для этой стороны. */
    public Class<? extends TileSoulTransformer> machineTileClass() {
        // ModBlocks registers this class as the machine tile entity during preInit. An override
        // changes which class saved machines load as.
        return TileSoulTransformer.class;
    }

    /** Создаёт tile-entity машины. */
    public TileSoulTransformer createMachineTile() {
        return new TileSoulTransformer();
    }

    /** Создаёт часть панели для стека (по умолчанию null). */
    public Object createPanelPart(ItemStack partStack) {
        return null;
    }

    /** Ловит моба в клетку; по умолчанию не ловит. */
    public boolean captureMob(ItemStack cage, EntityPlayer player, EntityLivingBase target) {
        // The default reports no capture, so cages do nothing on a side without an override.
        return false;
    }

    /** Может ли игрок пользоваться машиной в указанной позиции; по умолчанию да. */
    public boolean mayUseMachine(EntityPlayer player, int x, int y, int z) {
        // Permissive default: with no override, every player may use every machine at any
        // position.
        return true;
    }

    /** Применяет предмет в руке игрока к машине; true, если клик обработан. */
    public boolean useItemOnMachine(TileSoulTransformer machine, EntityPlayer player,
            ItemStack stack) {
        return false;
    }

    public void loadComplete() {
    }

    public void machinePlaced(TileSoulTransformer machine, EntityLivingBase placer) {
    }

    /** Обрабатывает действие игрока над машиной. */
    public void machineAction(EntityPlayerMP player, MessageMachineAction m) {
    }

    /** Создаёт GUI-объект машины (по умолчанию null). */
    public Object createMachineGui(EntityPlayer player, TileSoulTransformer machine,
            boolean remote) {
        // Both GUI factories return null here, so only an overriding side produces a GUI object.
        return null;
    }

    /** Создаёт GUI-объект панели (по умолчанию null). */
    public Object createPanelGui(EntityPlayer player, Object panelPart) {
        return null;
    }

    /** Применяет полученные данные панели. */
    public void panelDataReceived(MessagePanelData m) {
    }

    public void tickMachineClient(TileSoulTransformer machine) {
    }

    public void machineRemovedClient(TileSoulTransformer machine) {
    }
}
