/*
 * Draws the soul transformer screen over a ContainerSoulTransformer made for the given tile, and
 * reads every machine value from that container's synced getters. The constructor moves each
 * container slot into this layout. The init method builds the settings button, and pressing it
 * sets keepOpen so that the close hook leaves the container open while GuiMachineSettings is
 * shown. The background pass draws the texture, progress beam, chamber glow, tank and energy bar.
 * The foreground pass draws the title, inventory label, energy rate and the trimmed status line,
 * and records statusWidth and statusTrimmed for the status-line tooltip that tooltipAt builds
 * later. Clicking the tank sends action 6 to the server.
 */
package su.telmenia.finesoulforge.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.Fluid;

import org.lwjgl.opengl.GL11;

import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.SyncedSettings;
import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.SoulCageData;

/**
 * The machine GUI: background texture, progress beam, chamber glow, tank,
 * energy bar, status line and tooltips; the player's inventory is the vanilla one.
 */
public class GuiSoulTransformer extends GuiContainer {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("finesoulforge", "textures/gui/soul_transformer.png");

    /**
     * Panel size in pixels, stored in field_146999_f and field_147000_g by the constructor and
     * used for the full background blit.
     */
    private static final int GUI_W = 226, GUI_H = 225;

    // --- Layout (top-left origin, pixels) ---------------------------------
    private static final int BOOK_X = 20, BOOK_Y = 43;              // book slot = container slot 18
    private static final int CAGE_X = 52, CAGE_Y = 43;              // cage slot = container slot 0

    private static final int UPGRADE_X = 21, UPGRADE_Y = 88, UPGRADE_STEP = 20; // upgrade slots in a row

    /**
     * Each output slot is 18 px from its neighbour, and place() wraps them to a new row after
     * every 4 slots.
     */
    private static final int OUTPUT_X = 132, OUTPUT_Y = 24;         // output slots, 4 per row

    /**
     * Hotbar slots go in one row at HOTBAR_Y, and the other player slots go in rows of 9 starting
     * at INV_Y, each 18 px apart.
     */
    private static final int INV_X = 32, INV_Y = 143, HOTBAR_Y = 201; // vanilla player inventory
    private static final int INV_LABEL_Y = 132;                       // inventory label sits just above slots

    /**
     * These rectangles are used both for drawing and for the mouse hit tests in tooltipAt and in
     * the tank click.
     */
    private static final int CHAMBER_X = 44, CHAMBER_Y = 35, CHAMBER_S = 33;
    private static final int BEAM_X = 78, BEAM_Y = 45, BEAM_W = 26, BEAM_H = 13;
    private static final int TANK_X = 108, TANK_Y = 27, TANK_W = 12, TANK_H = 48;

    private static final int ENERGY_X = 137, ENERGY_Y = 92, ENERGY_W = 60, ENERGY_H = 8; // fills left->right

    /**
     * Also the origin of the status line's hover box.
     */
    private static final int STATUS_X = 14, STATUS_Y = 114;

    private static final int SETTINGS_X = 197, SETTINGS_Y = 108;    // settings button

    /**
     * Measured in font pixels against the localized full title.
     */
    private static final int TITLE_MAX_W = 160;                     // longer gets the short title

    private static final int ID_SETTINGS = 0;

    private final TileSoulTransformer tile;
    private final ContainerSoulTransformer container;
    private Widgets.IconButton settingsButton;

    /** True while a child window (the settings page) is on top: the container survives closing it. */
    private boolean keepOpen;

    /**
     * Written on every foreground pass and read when the status-line tooltip is built; statusWidth
     * stays 0 until the first draw, so the status hover box is off until then.
     */
    private int statusWidth;
    private boolean statusTrimmed;

    /**
     * Same as the three-argument constructor with remote set to false.
     */
    public GuiSoulTransformer(InventoryPlayer playerInventory, TileSoulTransformer tile) {
        this(playerInventory, tile, false);
    }

    public GuiSoulTransformer(InventoryPlayer playerInventory, TileSoulTransformer tile, boolean remote) {
        super(new ContainerSoulTransformer(playerInventory, tile, remote));
        this.tile = tile;
        // The superclass keeps the container in field_147002_h, so this cast gets back the
        // ContainerSoulTransformer that was just created.
        this.container = (ContainerSoulTransformer) field_147002_h;
        this.field_146999_f = GUI_W;
        this.field_147000_g = GUI_H;

        // Runs after the container has laid out its slots, so this layout replaces whatever
        // positions the container gave them.
        for (Object o : field_147002_h.field_75151_b) {
            place((Slot) o, tile);
        }
    }

    /** Moves a slot to its place in this GUI's layout. */
    private static void place(Slot slot, TileSoulTransformer tile) {
        // The index is counted within the slot's own inventory, so tile slots and player slots can
        // have the same index; the owner check below tells them apart.
        int i = slot.getSlotIndex();

        if (slot.field_75224_c == tile) {
            if (i == TileSoulTransformer.SLOT_CAGE) {
                move(slot, CAGE_X, CAGE_Y);
            } else if (i == TileSoulTransformer.SLOT_BOOK) {
                move(slot, BOOK_X, BOOK_Y);
            } else if (TileSoulTransformer.isOutputSlot(i)) {
                // Output slots begin at tile index 4. For example, index 9 gives k = 5, which is
                // column 1, row 1, at (150, 42).
                int k = i - TileSoulTransformer.SLOT_OUTPUT_START;
                move(slot, OUTPUT_X + (k % 4) * 18, OUTPUT_Y + (k / 4) * 18);
            } else {
                // Searches the upgrade positions for the one that maps to this index. A tile slot
                // that matches nothing is left where it was.
                for (int n = 0; n < TileSoulTransformer.UPGRADE_COUNT; n++) {
                    if (TileSoulTransformer.upgradeSlot(n) == i) {
                        move(slot, UPGRADE_X + n * UPGRADE_STEP, UPGRADE_Y);
                    }
                }
            }
        } else if (i < 9) {
            move(slot, INV_X + i * 18, HOTBAR_Y);
        } else {
            // For example, player index 20 gives 11, which is column 2, row 1, at (68, 161).
            move(slot, INV_X + ((i - 9) % 9) * 18, INV_Y + ((i - 9) / 9) * 18);
        }
    }

    /**
     * Coordinates are relative to the panel's top-left corner, which is the same origin that
     * slotAt and isOver use.
     */
    private static void move(Slot slot, int x, int y) {
        slot.field_75223_e = x;
        slot.field_75221_f = y;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_73866_w_() {
        // The superclass positions the panel first, so the button can be placed from
        // field_147003_i and field_147009_r. This method runs again when the screen comes back
        // from the settings page, so keepOpen is cleared and the button list is rebuilt instead of
        // being added to.
        super.func_73866_w_();
        keepOpen = false;
        this.field_146292_n.clear();
        settingsButton = new Widgets.IconButton(ID_SETTINGS, field_147003_i + SETTINGS_X, field_147009_r + SETTINGS_Y, Widgets.ICON_GEAR);
        this.field_146292_n.add(settingsButton);
    }

    @Override
    public void func_146281_b() {
        if (!keepOpen) {
            super.func_146281_b();   // opening the child window must not close the container
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == ID_SETTINGS) {
            // The flag has to be set before the screen switch, because switching screens runs this
            // screen's close hook first.
            keepOpen = true;
            field_146297_k.func_147108_a(new GuiMachineSettings(this, container));
        }
    }

    /** Clicking the tank with an empty cursor sends the tank action to the server. */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        // Reacts only to a left click on the tank while nothing is held on the cursor.
        if (button == 0 && isOver(mouseX, mouseY, TANK_X, TANK_Y, TANK_W, TANK_H)
                && field_146297_k.field_71439_g.field_71071_by.func_70445_o() == null) {
            if (container.getSyncedFluid() > 0) {
                Widgets.click();
                NetworkHandler.channel.sendToServer(
                        new MessageMachineAction(container.field_75152_c, 6, 0));
            }
            // Returns even when the tank is empty, so a click on the tank never reaches the slot
            // handling in the superclass.
            return;
        }
        super.func_73864_a(mouseX, mouseY, button);
    }

    private ItemStack cage() {
        return tile.func_70301_a(TileSoulTransformer.SLOT_CAGE);
    }

    private String title() {
        String full = StatCollector.func_74838_a("container.finesoulforge.soul_transformer");
        // If the full title is wider than TITLE_MAX_W, the short title key is used.
        return field_146289_q.func_78256_a(full) <= TITLE_MAX_W
                ? full
                : StatCollector.func_74838_a("finesoulforge.gui.title_short");
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = title();
        int titleX = Widgets.plaque(field_146289_q, title, 0, GUI_W);
        field_146289_q.func_78276_b(title, titleX, 4, Widgets.TEXT_LIGHT);

        field_146289_q.func_78276_b(StatCollector.func_74838_a("container.inventory"),
                INV_X, INV_LABEL_Y, 0x00404452);

        StatusText status = status();
        String text = status.text;
        // The rate is right-aligned to end at x 192, and the status text loses the rate's width
        // plus an 8 px gap. For example, a 40 px rate leaves 177 - 48 = 129 px for the text.
        int max = 177;   // never under the settings button
        // Energy rate at the right end of the status line; the status text gets the remaining width.
        if (container.getSyncedEnergyCapacity() > 0) {
            String rate = StatCollector.func_74837_a(
                    "finesoulforge.gui.energy_rate", formatNumber(container.getSyncedEnergyCost()));
            field_146289_q.func_78276_b(rate, 192 - field_146289_q.func_78256_a(rate), STATUS_Y, Widgets.TEXT_DARK);
            max -= field_146289_q.func_78256_a(rate) + 8;
        }
        // Cuts the text to max pixels, and comparing the result with the full text shows whether
        // anything was dropped.
        String shown = field_146289_q.func_78269_a(text, max);
        statusWidth = field_146289_q.func_78256_a(shown);
        statusTrimmed = !shown.equals(text);
        field_146289_q.func_78276_b(shown, STATUS_X, STATUS_Y, status.color);
    }

    private StatusText status() {
        // Progress left over while FLAG_WAITING_FOR_ENERGY is set does not count as running.
        return StatusText.of(container.getSyncedFlags(),
                container.getSyncedProgress() > 0 && !container.hasSyncedFlag(TileSoulTransformer.FLAG_WAITING_FOR_ENERGY),
                SoulCageData.isFilled(cage()));
    }

    private List<String> buildStatusLineTooltip() {
        StatusText status = status();
        String hint = status.hint();
        // The tooltip is only needed when it adds something: the full text that was cut from the
        // line, or a hint.
        if (!statusTrimmed && hint == null) {
            return null;
        }
        // The untrimmed status text comes first, and the hint lines follow in gray.
        List<String> out = lines(status.text);
        if (hint != null) {
            for (String line : lines(hint)) {
                out.add(EnumChatFormatting.GRAY + line);
            }
        }
        return out;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // Resets the colour to opaque white so the background is not tinted by earlier drawing.
        GL11.glColor4f(1f, 1f, 1f, 1f);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        int x = field_147003_i, y = field_147009_r;
        func_73729_b(x, y, 0, 0, GUI_W, GUI_H);

        // Progress beam fills left->right over one cycle.
        int progress = container.getSyncedProgress();
        // The lower bound of 1 prevents a division by zero when no cycle length has been synced
        // yet.
        int cycle = Math.max(1, container.getSyncedCycleTicks());
        // For example, progress 30 of a 60-tick cycle gives 26 * 30 / 60 = 13 px. Progress past
        // the cycle is clamped to the full 26 px.
        int filled = Math.min(BEAM_W, BEAM_W * progress / cycle);
        Widgets.bind();
        if (filled > 0) {
            Widgets.sprite(x + BEAM_X, y + BEAM_Y, 14, 0, filled, BEAM_H);
        }

        // While processing, the chamber glow pulses.
        if (progress > 0) {
            // Alpha swings between 0.2 and 1.0 following a sine of the player's tick count plus
            // partialTicks, at 0.25 rad per tick, which is one pulse about every 25 ticks.
            float pulse = 0.6f + 0.4f * (float) Math.sin((field_146297_k.field_71439_g.field_70173_aa + partialTicks) * 0.25);
            GL11.glColor4f(1f, 1f, 1f, pulse);
            Widgets.sprite(x + CHAMBER_X, y + CHAMBER_Y, 42, 0, CHAMBER_S, CHAMBER_S);
            // Restores full alpha so the tank and energy bar are drawn opaque.
            GL11.glColor4f(1f, 1f, 1f, 1f);
        }

        drawTank();

        Widgets.bind();   // tank frame is drawn over the fluid
        Widgets.sprite(x + TANK_X, y + TANK_Y, 0, 0, TANK_W, TANK_H);

        drawEnergyBar();
    }

    /** Energy fill sprite, clipped left->right by the stored amount. */
    private void drawEnergyBar() {
        int capacity = container.getSyncedEnergyCapacity();
        if (capacity <= 0) {
            return;
        }
        // The product is computed as a long so that large stored energy cannot overflow an int.
        // For example, 5000 of 20000 gives 60 * 5000 / 20000 = 15 px.
        int filled = (int) Math.min(ENERGY_W, (long) ENERGY_W * container.getSyncedEnergy() / capacity);
        if (filled > 0) {
            Widgets.bind();
            Widgets.sprite(field_147003_i + ENERGY_X, field_147009_r + ENERGY_Y, 76, 0, filled, ENERGY_H);
        }
    }

    /** The tank's fluid, rising bottom-up with the fill level. */
    private void drawTank() {
        // Draws nothing when the tank is empty, the fluid is not registered, or the fluid has no
        // still icon.
        int amount = container.getSyncedFluid();
        if (amount <= 0) {
            return;
        }
        Fluid fluid = ModFluids.xpJuice;
        if (fluid == null) {
            return;
        }
        IIcon icon = fluid.getStillIcon();
        if (icon == null) {
            return;
        }

        int capacity = Math.max(1, container.getSyncedCapacity());
        // A nonzero amount always shows at least 1 px. For example, 8000 of 16000 gives 48 * 8000
        // / 16000 = 24 px.
        int height = Math.max(1, Math.min(TANK_H, TANK_H * amount / capacity));

        // The fluid icon's u/v coordinates refer to the block texture atlas, so that atlas is
        // bound here, and the GUI texture is bound again at the end.
        field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        GL11.glColor4f(1f, 1f, 1f, 1f);
        int left = field_147003_i + TANK_X, bottom = field_147009_r + TANK_Y + TANK_H;

        // Tiled draw with per-tile partial icons: a small tank must not stretch icon tiles.
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Tiles are 16 px and stack upward from the bottom. The 12 px tank fits in one column, and
        // a height of 24 gives a full 16 px tile with an 8 px tile above it. A partial tile takes
        // u/v for w and h pixels of the icon, so the icon is cropped instead of scaled.
        for (int offsetX = 0; offsetX < TANK_W; offsetX += 16) {
            for (int offsetY = 0; offsetY < height; offsetY += 16) {
                int w = Math.min(16, TANK_W - offsetX);
                int h = Math.min(16, height - offsetY);
                int x = left + offsetX, y = bottom - offsetY - h;
                double u0 = icon.func_94209_e(), u1 = icon.func_94214_a(w);
                double v0 = icon.func_94206_g(), v1 = icon.func_94207_b(h);
                t.func_78374_a(x,     y + h, field_73735_i, u0, v1);
                t.func_78374_a(x + w, y + h, field_73735_i, u1, v1);
                t.func_78374_a(x + w, y,     field_73735_i, u1, v0);
                t.func_78374_a(x,     y,     field_73735_i, u0, v0);
            }
        }
        t.func_78381_a();
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        // The superclass has already drawn the slots and item tooltips. The machine tooltips are
        // skipped while a stack is held on the cursor.
        if (field_146297_k.field_71439_g.field_71071_by.func_70445_o() != null) {
            return;
        }
        List<String> tip = tooltipAt(mouseX, mouseY);
        if (tip != null) {
            drawHoveringText(tip, mouseX, mouseY, field_146289_q);
        }
    }

    private List<String> tooltipAt(int mouseX, int mouseY) {
        // Checks run in order and the first match wins. The tank's hover box is 2 px wider on each
        // side than the tank itself.
        if (isOver(mouseX, mouseY, TANK_X - 2, TANK_Y, TANK_W + 4, TANK_H)) {
            return buildTankTooltip();
        }
        if (settingsButton.over()) {
            return lines(StatCollector.func_74838_a("finesoulforge.gui.settings"));
        }
        if (container.getSyncedEnergyCapacity() > 0
                && isOver(mouseX, mouseY, ENERGY_X - 2, ENERGY_Y - 2, ENERGY_W + 4, ENERGY_H + 4)) {
            return buildEnergyTooltip();
        }
        // Slots answer themselves only when empty: an empty slot has no tooltip of its
        // own, and without ours it would say nothing at all (including upgrade roles).
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null && slot.field_75224_c == tile) {
            if (slot.func_75216_d()) {
                return null;
            }
            int i = slot.getSlotIndex();
            if (i == TileSoulTransformer.SLOT_BOOK) {
                // For example, a chance of 0.25 shows "25%" with 1 / 0.25 = 4. Math.max keeps the
                // count at 1 or more. A chance of 0 shows the book_kept text instead, so there is
                // never a division by zero.
                double burn = SyncedSettings.bookBurnChance;
                String wear = burn > 0
                        ? StatCollector.func_74837_a("finesoulforge.gui.book_burn",
                        percent(burn), String.valueOf(Math.max(1L, Math.round(1 / burn))))
                        : StatCollector.func_74838_a("finesoulforge.gui.book_kept");
                return lines(StatCollector.func_74838_a("finesoulforge.gui.book_slot") + " " + wear);
            }
            if (TileSoulTransformer.isUpgradeSlot(i)) {
                return lines(StatCollector.func_74838_a("finesoulforge.gui.module_slot"));
            }
            if (i == TileSoulTransformer.SLOT_CAGE) {
                return lines(StatCollector.func_74838_a("finesoulforge.gui.cage_slot"));
            }
            // An empty output slot gives no tooltip.
            return null;
        }
        if (isOver(mouseX, mouseY, BEAM_X, BEAM_Y, BEAM_W, BEAM_H)
                || isOver(mouseX, mouseY, CHAMBER_X, CHAMBER_Y, CHAMBER_S, CHAMBER_S)) {
            return buildStatusTooltip();
        }
        // Uses the width recorded in the last foreground pass, so the hover box covers only the
        // text that was actually drawn.
        if (statusWidth > 0 && isOver(mouseX, mouseY, STATUS_X - 2, STATUS_Y - 2, statusWidth + 4, 12)) {
            return buildStatusLineTooltip();
        }
        return null;
    }

    /**
     * Slot coordinates mark the item area. The 18 px box starts 1 px before it to cover the slot
     * frame, and the first slot whose box contains the mouse is returned.
     */
    private Slot slotAt(int mouseX, int mouseY) {
        for (Object o : field_147002_h.field_75151_b) {
            Slot slot = (Slot) o;
            if (isOver(mouseX, mouseY, slot.field_75223_e - 1, slot.field_75221_f - 1, 18, 18)) {
                return slot;
            }
        }
        return null;
    }

    private boolean isOver(int mouseX, int mouseY, int x, int y, int width, int height) {
        int localX = mouseX - field_147003_i, localY = mouseY - field_147009_r;
        // The box includes its left and top edges but not its right and bottom edges, and is
        // measured from the panel's top-left corner.
        return localX >= x && localX < x + width && localY >= y && localY < y + height;
    }

    /**
     * Splits each string into lines no wider than 200 px and returns a new list, which callers can
     * add more lines to.
     */
    private List<String> lines(String... text) {
        List<String> out = new ArrayList<String>();
        for (String line : text) {
            out.addAll(field_146289_q.func_78271_c(line, 200));
        }
        return out;
    }

    private List<String> buildTankTooltip() {
        ArrayList<String> lines = new ArrayList<String>();
        Fluid fluid = ModFluids.xpJuice;
        String name = fluid == null ? StatCollector.func_74838_a("finesoulforge.gui.liquid_xp")
                : fluid.getLocalizedName();
        lines.add(name);
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finesoulforge.gui.tank_amount",
                formatNumber(container.getSyncedFluid()), formatNumber(container.getSyncedCapacity())));
        // Shows the integer 1000 / mbPerXp, for example 50 when mbPerXp is 20. The positive check
        // prevents a division by zero.
        if (container.getSyncedFluid() > 0 && SyncedSettings.mbPerXp > 0) {
            lines.add(EnumChatFormatting.DARK_GRAY + StatCollector.func_74837_a(
                    "finesoulforge.gui.tank_click", 1000 / SyncedSettings.mbPerXp));
        }
        return lines;
    }

    private List<String> buildEnergyTooltip() {
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(StatCollector.func_74838_a("finesoulforge.gui.energy"));
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finesoulforge.gui.energy_amount",
                formatNumber(container.getSyncedEnergy()), formatNumber(container.getSyncedEnergyCapacity())));

        int cost = container.getSyncedEnergyCost();
        double rfPerEu = container.getSyncedRfPerEu();
        boolean rf = container.hasSyncedFlag(TileSoulTransformer.FLAG_ACCEPTS_RF);
        // EU is shown only when a positive conversion rate is synced, because both EU figures
        // below divide by that rate.
        boolean eu = container.hasSyncedFlag(TileSoulTransformer.FLAG_ACCEPTS_EU) && rfPerEu > 0;

        String usage = StatCollector.func_74837_a("finesoulforge.gui.energy_usage", formatNumber(cost));
        if (eu) {
            // For example, a cost of 80 with 4 RF per EU gives "(20 EU/t)".
            usage += " (" + formatDecimal(cost / rfPerEu) + " EU/t)";
        }
        lines.add(EnumChatFormatting.GRAY + usage);

        if (rf || eu) {
            String inputs = rf && eu ? "RF, EU" : (rf ? "RF" : "EU");
            if (eu) {
                inputs += "  (1 EU = " + formatDecimal(rfPerEu) + " RF)";
            }
            lines.add(EnumChatFormatting.DARK_GRAY
                    + StatCollector.func_74837_a("finesoulforge.gui.energy_input", inputs));
        }
        if (container.hasSyncedFlag(TileSoulTransformer.FLAG_WAITING_FOR_ENERGY)) {
            lines.add(EnumChatFormatting.RED + StatCollector.func_74838_a("finesoulforge.gui.no_energy"));
        }
        return lines;
    }

    /** 1234567 -> "1 234 567": digit groups split by spaces, readable in a narrow strip. */
    static String formatNumber(long value) {
        String digits = Long.toString(value);
        StringBuilder out = new StringBuilder();
        // Keeps the minus sign apart so it is not counted in the digit groups. For example,
        // -1234567 gives "-1 234 567".
        int start = value < 0 ? 1 : 0;
        out.append(digits, 0, start);
        for (int i = start; i < digits.length(); i++) {
            if (i > start && (digits.length() - i) % 3 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static String formatDecimal(double value) {
        // Whole values below 1e15 use digit grouping, and anything else gets two decimals in
        // Locale.ROOT, for example 2.5 becomes "2.50", so the decimal separator is always a dot.
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return formatNumber((long) value);
        }
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private List<String> buildStatusTooltip() {
        ArrayList<String> lines = new ArrayList<String>();
        ItemStack cage = cage();
        // Without a filled cage, the tooltip is only the red no_cage line.
        if (cage == null || !SoulCageData.isFilled(cage)) {
            lines.add(EnumChatFormatting.RED + StatCollector.func_74838_a("finesoulforge.gui.no_cage"));
            return lines;
        }
        lines.add(EnumChatFormatting.AQUA + StatCollector.func_74837_a(
                "finesoulforge.gui.processing", SoulCageData.getMobDisplayName(cage)));
        int cycle = container.getSyncedCycleTicks();
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finesoulforge.gui.cycle", String.format(Locale.ROOT, "%.1f", cycle / 20.0f)));
        lines.add(EnumChatFormatting.GRAY + StatCollector.func_74837_a(
                "finesoulforge.gui.progress", Math.min(100, container.getSyncedProgress() * 100 / Math.max(1, cycle))));
        return lines;
    }

    /**
     * Whole percentages have no decimals; others get two decimals below 1% and one decimal
     * otherwise. For example, 0.25 gives "25%", 0.125 gives "12.5%" and 0.005 gives "0.50%".
     */
    private static String percent(double chance) {
        double p = chance * 100;
        if (p == Math.rint(p)) {
            return (long) p + "%";
        }
        return String.format(Locale.ROOT, p < 1 ? "%.2f" : "%.1f", p) + "%";
    }
}
