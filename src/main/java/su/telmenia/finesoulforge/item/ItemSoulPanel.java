/*
 * Item that places an Applied Energistics part. Using it on a block goes through AE's placeBus,
 * and AE calls createPartFromItemStack, which builds the part through the proxy from a one-item
 * copy of the stack. Icon registration fills public static fields, mostly from AE's own textures,
 * and these are shared across all instances.
 */
package su.telmenia.finesoulforge.item;

import appeng.api.AEApi;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import su.telmenia.finesoulforge.CreativeTabFineSoulForge;
import su.telmenia.finesoulforge.FineSoulForge;

public class ItemSoulPanel extends Item implements IPartItem {

    /**
     * Texture name prefix for sprites taken from Applied Energistics.
     */
    private static final String AE = "appliedenergistics2:";

    /**
     * Client-only static sprites. They stay null until func_94581_a runs.
     */
    @SideOnly(Side.CLIENT)
    public static IIcon sides;
    @SideOnly(Side.CLIENT)
    public static IIcon back;
    @SideOnly(Side.CLIENT)
    public static IIcon status;
    @SideOnly(Side.CLIENT)
    public static IIcon statusLights;
    @SideOnly(Side.CLIENT)
    public static IIcon screenBright;
    @SideOnly(Side.CLIENT)
    public static IIcon screenDark;
    @SideOnly(Side.CLIENT)
    public static IIcon screenColored;

    public static Item create() {
        return new ItemSoulPanel();
    }

    /**
     * Private, so create() is the only way to build the item.
     */
    private ItemSoulPanel() {
        func_77655_b("finesoulforge.soul_panel");
        func_77637_a(CreativeTabFineSoulForge.INSTANCE);
        // Has AE render this item with its bus renderer.
        AEApi.instance().partHelper().setItemBusRenderer(this);
    }

    @Override
    public IPart createPartFromItemStack(ItemStack stack) {
        // The copy, cut to one item, becomes the part's stack and leaves the caller's stack
        // unchanged.
        ItemStack one = stack.func_77946_l();
        one.field_77994_a = 1;
        return (IPart) FineSoulForge.proxy.createPanelPart(one);
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world,
                                int x, int y, int z, int side, float hx, float hy, float hz) {
        // Placement is left to AE, and its result is returned as the use result.
        return AEApi.instance().partHelper().placeBus(stack, x, y, z, side, player, world);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public int func_94901_k() {
        // Sprite sheet 0 is the block texture sheet, so these icons are registered there alongside
        // AE's part textures.
        return 0;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        // The item's own icon is AE's terminal part icon.
        field_77791_bV = register.func_94245_a(AE + "ItemPart.Terminal");
        sides = register.func_94245_a(AE + "PartMonitorSides");
        back = register.func_94245_a(AE + "PartMonitorBack");
        status = register.func_94245_a(AE + "PartMonitorSidesStatus");
        statusLights = register.func_94245_a(AE + "PartMonitorSidesStatusLights");
        screenBright = register.func_94245_a("finesoulforge:PartSoulPanel_Bright");
        screenDark = register.func_94245_a("finesoulforge:PartSoulPanel_Dark");
        screenColored = register.func_94245_a("finesoulforge:PartSoulPanel_Colored");
    }
}
