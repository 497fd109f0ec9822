// Stand-in for Minecraft 1.7.10's net.minecraft.item.Item, with Forge's additions.
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Item {

    public static final RegistryNamespaced<Item> field_150901_e = new RegistryNamespaced<Item>();

    protected int field_77777_bU = 64;
    private int field_77699_b;
    protected boolean field_77787_bX;
    private String field_77774_bZ;
    protected String field_111218_cA;
    protected IIcon field_77791_bV;
    private CreativeTabs field_77701_a;

    public static int func_150891_b(Item item) {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    public static Item func_150899_d(int id) {
        return field_150901_e.func_148754_a(id);
    }

    /** The item form of a block, as registered with it. */
    public static Item func_150898_a(Block block) {
        // This stub returns the last ItemBlock constructed for the block, whether or not it was
        // registered; vanilla looks the item up in the item registry by the block's id.
        return ItemBlock.BY_BLOCK.get(block);
    }

    public Item func_77655_b(String name) {
        field_77774_bZ = name;
        return this;
    }

    public Item func_111206_d(String name) {
        field_111218_cA = name;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        field_77701_a = tab;
        return this;
    }

    public CreativeTabs func_77640_w() {
        return field_77701_a;
    }

    public Item func_77625_d(int size) {
        field_77777_bU = size;
        return this;
    }

    public Item func_77656_e(int damage) {
        field_77699_b = damage;
        return this;
    }

    public Item func_77627_a(boolean subtypes) {
        field_77787_bX = subtypes;
        return this;
    }

    public boolean func_77614_k() {
        return field_77787_bX;
    }

    public int func_77639_j() {
        return field_77777_bU;
    }

    /** Forge: the stack size limit for this stack. */
    public int getItemStackLimit(ItemStack stack) {
        return func_77639_j();
    }

    public String func_77658_a() {
        return "item." + field_77774_bZ;
    }

    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
    }

    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target) {
        return false;
    }

    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z,
            int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public int func_94901_k() {
        return 1;
    }

    public void func_94581_a(IIconRegister register) {
        // With no texture name this stub registers the unlocalized name, where vanilla's icon
        // string falls back to a MISSING_ICON_ITEM_ name built from the id.
        field_77791_bV = register.func_94245_a(field_111218_cA == null ? field_77774_bZ : field_111218_cA);
    }

    public IIcon func_77617_a(int damage) {
        return field_77791_bV;
    }

    public IIcon func_77650_f(ItemStack stack) {
        return func_77617_a(stack.func_77960_j());
    }

    /** Forge: the icon for a render pass. */
    public IIcon getIcon(ItemStack stack, int pass) {
        return func_77650_f(stack);
    }

    /** Forge: whether the stack shows the enchantment glint. */
    public boolean hasEffect(ItemStack stack, int pass) {
        return pass == 0 && stack.func_77948_v();
    }
}
