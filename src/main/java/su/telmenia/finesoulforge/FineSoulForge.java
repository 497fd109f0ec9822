/*
 * Mod entry point: the loader calls its event handlers in lifecycle order, and each one forwards
 * to the registries and to the side-specific proxy injected into proxy. preInit creates fluids,
 * items and blocks and the network channel. init adds recipes, the GUI handler and a WAILA
 * registration message, and the later phases only delegate to the proxy. missingMappings moves
 * block and item IDs saved under the legacy mod id onto the current ones.
 */
package su.telmenia.finesoulforge;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

import org.apache.logging.log4j.Logger;

import su.telmenia.finesoulforge.network.GuiHandler;
import su.telmenia.finesoulforge.network.NetworkHandler;

@Mod(modid = FineSoulForge.MODID,
        name = FineSoulForge.NAME,
        version = FineSoulForge.VERSION,
        acceptedMinecraftVersions = "[1.7.10]",
        dependencies = "after:appliedenergistics2")
public class FineSoulForge {

    public static final String MODID = "finesoulforge";
    public static final String NAME = "FineSoulForge";
    /**
     * Taken from Tags, so the version declared to the loader changes only there.
     */
    public static final String VERSION = Tags.VERSION;

    // Прежний modid: старые миры хранят ID блоков и предметов под ним.
    public static final String LEGACY_MODID = "raisoulforge";

    @Mod.Instance(MODID)
    public static FineSoulForge instance;

    @SidedProxy(clientSide = "su.telmenia.finesoulforge.client.ClientProxy",
            serverSide = "su.telmenia.finesoulforge.server.ServerProxy")
    public static CommonProxy proxy;

    public static Logger log;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Set first so the log exists before any of the calls below run.
        log = event.getModLog();
        proxy.preInit(event);
        ModFluids.register();
        ModItems.register();
        ModBlocks.register();
        NetworkHandler.init();
        proxy.registerRenderers();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Runs in init, after preInit has filled the ModItems and ModBlocks fields that the recipe
        // stacks read.
        ModRecipes.register();
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());

        // Регистрация провайдера WAILA через IMC.
        FMLInterModComms.sendMessage("Waila", "register",
                "su.telmenia.finesoulforge.compat.WailaProvider.register");
        proxy.init();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit();
    }

    @Mod.EventHandler
    public void loadComplete(FMLLoadCompleteEvent event) {
        proxy.loadComplete();
    }

    /**
     * Ремапит сохранённые ID блоков и предметов со старого {@link #LEGACY_MODID}
     * на текущий modid.
     */
    @Mod.EventHandler
    public void missingMappings(FMLMissingMappingsEvent event) {
        for (FMLMissingMappingsEvent.MissingMapping mapping : event.getAll()) {
            // The soul_panel name under the current id is dropped rather than remapped, because
            // the panel item now registers as soul_panel_part.
            if (mapping.name.equals(MODID + ":soul_panel")) {
                mapping.ignore();
                continue;
            }
            // Unknown names without the legacy prefix get no action here and are left to the
            // loader's default handling.
            if (!mapping.name.startsWith(LEGACY_MODID + ":")) continue;
            // Strips the prefix and its colon: raisoulforge:soul_cage gives soul_cage, which is
            // then looked up under the current mod id.
            String path = mapping.name.substring(LEGACY_MODID.length() + 1);
            if (mapping.type == GameRegistry.Type.BLOCK) {
                Block block = GameRegistry.findBlock(MODID, path);
                // A path with no current counterpart stays unresolved.
                if (block != null) mapping.remap(block);
            } else {
                Item item = GameRegistry.findItem(MODID, path);
                if (item != null) mapping.remap(item);
            }
        }
    }
}
