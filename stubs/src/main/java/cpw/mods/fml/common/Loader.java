// Stand-in for FML's cpw.mods.fml.common.Loader: loads one mod for one side, as FML would, and reports what it registered.
package cpw.mods.fml.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import mcp.mobius.waila.api.impl.ModuleRegistrar;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityList;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.StatCollector;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;

public class Loader {

    private static final Set<String> LOADED = new LinkedHashSet<String>();
    private static final int VANILLA_ITEMS;
    private static final int VANILLA_BLOCKS;
    private static String activeModId = "minecraft";
    private static Object activeMod;
    private static Side side;

    static {
        Object vanilla = Items.field_151042_j;
        VANILLA_ITEMS = Item.field_150901_e.size();
        VANILLA_BLOCKS = Block.field_149771_c.size();
    }

    /**
     * A mod id counts as loaded only when it is in this set, which the caller and load fill by
     * hand; FML instead checks the mods it found and did not disable.
     */
    public static boolean isModLoaded(String modId) {
        return LOADED.contains(modId);
    }

    /** The mod ids that count as loaded; a caller adds host mods here before loading (appliedenergistics2, IC2, CoFHAPI|energy, Waila). */
    public static Set<String> loadedMods() {
        return LOADED;
    }

    public static String activeModId() {
        return activeModId;
    }

    public static Side side() {
        return side;
    }

    /** Constructs the mod, fills its instance and proxy fields for the side and runs its lifecycle; returns the mod. */
    public static Object load(Class<?> modClass, Side forSide) throws Exception {
        reset();
        side = forSide;
        Mod mod = modClass.getAnnotation(Mod.class);
        LOADED.add(mod.modid());
        StatCollector.addDomain(mod.modid());
        if (forSide == Side.CLIENT) new Minecraft();
        if (isModLoaded("appliedenergistics2")) {
            appeng.api.AEApi.reset();
            activeModId = "appliedenergistics2";
            GameRegistry.registerItem(new Item().func_77627_a(true).func_77655_b("appliedenergistics2.ItemMultiMaterial"),
                "item.ItemMultiMaterial");
        }
        if (isModLoaded("IC2")) ic2.api.energy.EnergyNet.reset();

        Object instance = modClass.newInstance();
        activeMod = instance;
        activeModId = mod.modid();
        // Only static fields declared on the mod class itself are searched, and any other field is
        // passed over without complaint; FML injects SidedProxy fields in any class of the mod and
        // refuses one that is not static.
        for (Field field : modClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            // The annotation's value is ignored, so every such field gets this mod; FML injects
            // the instance of the mod the value names, or this mod when the value is empty.
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, instance);
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(null, Class.forName(forSide == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        fire(new FMLPreInitializationEvent(mod.modid()));
        fire(new FMLInitializationEvent());
        // Only messages to Waila are delivered, straight to its module registrar and only when
        // Waila counts as loaded; FML queues each message for its target mod to read in that mod's
        // own IMC event.
        for (FMLInterModComms.IMCMessage message : FMLInterModComms.sent()) {
            if (message.getTarget().equals("Waila") && isModLoaded("Waila")) {
                ModuleRegistrar.instance().handleIMC(message.key, message.getStringValue());
            }
        }
        fire(new FMLPostInitializationEvent());
        fire(new FMLLoadCompleteEvent());
        activeModId = "minecraft";
        if (forSide == Side.CLIENT) Minecraft.func_71410_x().func_110436_a();
        return instance;
    }

    /** FML's check of a loaded world's ids: the names no mod registered go to the mod to remap or ignore. */
    public static List<FMLMissingMappingsEvent.MissingMapping> fireMissingMappings(
            FMLMissingMappingsEvent.MissingMapping... missing) throws Exception {
        List<FMLMissingMappingsEvent.MissingMapping> list = Arrays.asList(missing);
        fire(new FMLMissingMappingsEvent(list));
        return list;
    }

    private static void fire(Object event) throws Exception {
        for (Method method : activeMod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(activeMod, event);
            }
        }
    }

    private static void reset() {
        Item.field_150901_e.truncate(VANILLA_ITEMS);
        Block.field_149771_c.truncate(VANILLA_BLOCKS);
        CraftingManager.func_77594_a().func_77592_b().clear();
        TileEntity.clearMappings();
        EntityList.field_75625_b.clear();
        EntityList.field_75626_c.clear();
        FluidRegistry.clear();
        MinecraftForge.EVENT_BUS.clear();
        FMLCommonHandler.instance().bus().clear();
        NetworkRegistry.INSTANCE.clear();
        FMLInterModComms.sent().clear();
        ModuleRegistrar.reset();
    }

    /** What the loaded mod registered, one line per kind. */
    public static List<String> report() {
        List<String> lines = new ArrayList<String>();
        Mod mod = activeMod.getClass().getAnnotation(Mod.class);
        lines.add("Loaded " + mod.name() + " " + mod.version() + " (" + mod.modid() + ") on the " + side + " side; mods loaded: " + LOADED);
        List<String> items = new ArrayList<String>();
        for (Item item : Item.field_150901_e) {
            String name = Item.field_150901_e.func_148750_c(item);
            if (!name.startsWith("minecraft:")) items.add(name);
        }
        lines.add("Items (" + items.size() + "): " + items);
        List<String> blocks = new ArrayList<String>();
        for (Block block : Block.field_149771_c) {
            String name = Block.field_149771_c.func_148750_c(block);
            if (!name.startsWith("minecraft:")) blocks.add(name);
        }
        lines.add("Blocks (" + blocks.size() + "): " + blocks);
        for (Map.Entry<String, Class<? extends TileEntity>> e : TileEntity.mappings().entrySet()) {
            lines.add("Tile entity: " + e.getKey() + " -> " + e.getValue().getName());
        }
        List<String> outputs = new ArrayList<String>();
        for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
            outputs.add(Item.field_150901_e.func_148750_c(recipe.func_77571_b().func_77973_b()) + "@" + recipe.func_77571_b().func_77960_j());
        }
        lines.add("Recipes (" + outputs.size() + "): " + outputs);
        for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.channels()) {
            for (SimpleNetworkWrapper.Registration r : channel.registrations()) {
                lines.add("Network message on " + channel.name + ": #" + r.discriminator + " " + r.type.getSimpleName() + " handled on the " + r.side + " side");
            }
        }
        IGuiHandler gui = NetworkRegistry.INSTANCE.guiHandler(activeMod);
        lines.add("GUI handler: " + (gui == null ? "none" : gui.getClass().getName()));
        for (FMLInterModComms.IMCMessage message : FMLInterModComms.sent()) {
            lines.add("IMC message to " + message.getTarget() + ": " + message.key + " = " + message.getStringValue());
        }
        for (Object handler : MinecraftForge.EVENT_BUS.registered()) lines.add("Forge event handler: " + handler.getClass().getName());
        for (Object handler : FMLCommonHandler.instance().bus().registered()) lines.add("FML event handler: " + handler.getClass().getName());
        return lines;
    }

    /** Arguments: the side (client or server), the mod class, then any host mod ids to count as loaded. */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("Usage: Loader client|server <mod class> [host mod id ...]");
            System.exit(2);
        }
        LOADED.addAll(Arrays.asList(args).subList(2, args.length));
        load(Class.forName(args[1]), Side.valueOf(args[0].toUpperCase()));
        for (String line : report()) System.out.println(line);
    }
}
