/*
 * Settings screen for the machine with three tabs, each with its own list of controls; a tab's
 * list is made visible only while that tab is selected. The screen never edits a setting itself. A
 * click sends a setting index and the value worked out from the shown snapshot. refresh runs at
 * setup and on every background draw: it unpacks the container's synced settings into shown and
 * copies them onto the widgets. So a change appears on screen only after the new value comes back
 * from the sync, and a tab switch appears on the next frame.
 */
package su.telmenia.finesoulforge.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

import su.telmenia.finesoulforge.inventory.ContainerSoulTransformer;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.MachineSettings;

/**
 * The machine's settings panel, opened over the main screen, with work,
 * sides and ME tabs. Clicking a control sends the new value; the shown values
 * are read back from the container's synced settings.
 */
public class GuiMachineSettings extends GuiSubWindow {

    private static final ResourceLocation TEXTURE = new ResourceLocation("finesoulforge",
            "textures/gui/settings.png");

    /**
     * W and H are both the panel's size and the area of the texture drawn from its top-left
     * corner.
     */
    private static final int W = 226, H = 164;
    private static final int BACK_X = 16, BACK_Y = 16;
    // Tab row.
    private static final int TABS_Y = 33;
    private static final int TAB_WORK = 0, TAB_SIDES = 1, TAB_ME = 2;

    // Button ids.
    private static final int ID_BACK = 0;
    /**
     * The tab buttons get ids 1 to 3, which stays below ID_REDSTONE.
     */
    private static final int ID_TAB = 1; // + tab
    private static final int ID_REDSTONE = 10;
    private static final int ID_XP = 11;
    private static final int ID_SOUND = 12;
    private static final int ID_ME_ITEMS = 13;
    private static final int ID_ME_XP = 14;
    /**
     * The face tiles get ids 20 up to 20 + MachineSettings.FACES - 1. FACE_PLACES and FACE_KEYS
     * each have six entries, indexed by face.
     */
    private static final int ID_SIDE = 20; // + face

    // Work tab rows: labels on the left, right-aligned chips/switches.
    private static final int ROW_X = 22, ROW_Y = 58, ROW_STEP = 20;
    private static final int CONTROL_RIGHT = 204, CHIP_W = 114;

    // Grid cell (column, row) of each face tile.
    private static final int[][] FACE_PLACES = { { 1, 1 }, { 3, 1 }, { 0, 1 },
        { 2, 1 }, { 1, 0 }, { 1, 2 } }; // front, back, left, right, top, bottom
    /**
     * A tile's pixel position is the origin plus its cell times FACE_STEP. Back at cell (3, 1)
     * goes to x + 86, y + 78, so the faces form an unfolded cube with the front at its centre.
     */
    private static final int FACES_X = 26, FACES_Y = 58, FACE_STEP = 20;
    private static final String[] FACE_KEYS = { "front", "back", "left",
        "right", "top", "bottom" };

    private final ContainerSoulTransformer container;
    /**
     * Last snapshot unpacked from the container. Clicks compute their next values from it, so two
     * clicks before a sync send the same value.
     */
    private final MachineSettings shown = new MachineSettings();

    /**
     * A field that setup does not reset, so the selected tab survives a resize.
     */
    private int tab;

    private final List<GuiButton> workControls = new ArrayList<GuiButton>();
    private final List<GuiButton> sideControls = new ArrayList<GuiButton>();
    private final List<GuiButton> meControls = new ArrayList<GuiButton>();

    private Widgets.Tab[] tabs;
    private Widgets.Chip redstone, xpFull;
    private Widgets.Switch sound, meItems, meXp;
    private Widgets.SideTile[] faces;

    public GuiMachineSettings(GuiSoulTransformer parent, ContainerSoulTransformer container) {
        super(container, parent, W, H);
        this.container = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        int x = field_147003_i, y = field_147009_r;
        // A resize sets the screen up again: the old controls go.
        workControls.clear();
        sideControls.clear();
        meControls.clear();

        field_146292_n.add(new Widgets.IconButton(ID_BACK, x + BACK_X, y + BACK_Y, Widgets.ICON_BACK));

        // Three tabs 62 pixels wide at offsets 16, 82 and 148, with a 4 pixel gap between them.
        tabs = new Widgets.Tab[] { new Widgets.Tab(ID_TAB + TAB_WORK, x + 16, y + TABS_Y, 62,
            t("tab.work")), new Widgets.Tab(ID_TAB + TAB_SIDES, x + 82, y + TABS_Y, 62,
            t("tab.sides")), new Widgets.Tab(ID_TAB + TAB_ME, x + 148, y + TABS_Y, 62,
            t("tab.me")) };
        field_146292_n.addAll(Arrays.asList(tabs));

        // Chips end at CONTROL_RIGHT: cx = x + 204 - 114 = x + 90. sx puts a switch's left edge 24
        // pixels left of that same edge.
        int cx = x + CONTROL_RIGHT - CHIP_W, sx = x + CONTROL_RIGHT - 24;
        // The -3 offset for chips and -2 for switches line each control up with its text label at
        // ROW_Y + row * ROW_STEP.
        redstone = new Widgets.Chip(ID_REDSTONE, cx, y + ROW_Y - 3, CHIP_W);
        xpFull = new Widgets.Chip(ID_XP, cx, y + ROW_Y + ROW_STEP - 3, CHIP_W);
        sound = new Widgets.Switch(ID_SOUND, sx, y + ROW_Y + ROW_STEP * 2 - 2);
        workControls.addAll(Arrays.asList(new Widgets.Control[] { redstone, xpFull, sound }));

        faces = new Widgets.SideTile[MachineSettings.FACES];
        for (int i = 0; i < MachineSettings.FACES; i++) {
            faces[i] = new Widgets.SideTile(ID_SIDE + i, x + FACES_X + FACE_PLACES[i][0]
                    * FACE_STEP, y + FACES_Y + FACE_PLACES[i][1] * FACE_STEP);
            sideControls.add(faces[i]);
        }

        // The ME switches take rows 1 and 2, because drawMeTab puts the status swatch on row 0.
        meItems = new Widgets.Switch(ID_ME_ITEMS, sx, y + ROW_Y + ROW_STEP - 2);
        meXp = new Widgets.Switch(ID_ME_XP, sx, y + ROW_Y + ROW_STEP * 2 - 2);
        meControls.addAll(Arrays.asList(new Widgets.Switch[] { meItems, meXp }));

        // Every control is in the button list at once. Hidden buttons ignore clicks, so the
        // visibility set in refresh decides which tab responds.
        field_146292_n.addAll(workControls);
        field_146292_n.addAll(sideControls);
        field_146292_n.addAll(meControls);
        // Runs once here so the first frame already shows the synced values and the correct
        // visibility.
        refresh();
    }

    private static String t(String key, Object... args) {
        return StatCollector.func_74837_a("finesoulforge.settings." + key, args);
    }

    private void refresh() {
        // Replaces the whole snapshot with the container's latest synced value.
        shown.unpack(container.getSyncedSettings());
        for (int i = 0; i < tabs.length; i++) tabs[i].selected = i == tab;

        // ME_NONE means no module; the ME switches then stay hidden.
        boolean hasModule = container.getSyncedMeState() != TileSoulTransformer.ME_NONE;
        // The ME switches need the ME tab and a module, so on the ME tab with no module only the
        // message from drawMeTab shows.
        for (GuiButton b : workControls) b.field_146125_m = tab == TAB_WORK;
        for (GuiButton b : sideControls) b.field_146125_m = tab == TAB_SIDES;
        for (GuiButton b : meControls) b.field_146125_m = tab == TAB_ME && hasModule;

        // Chip text is looked up by mode number; for example, redstone mode 2 uses
        // finesoulforge.settings.redstone.2.
        redstone.field_146126_j = t("redstone." + shown.redstone);
        xpFull.field_146126_j = t("xp." + shown.xpFull);
        sound.on = shown.sound;
        meItems.on = shown.meItems;
        meXp.on = shown.meXp;
        for (int i = 0; i < MachineSettings.FACES; i++) faces[i].mode = shown.sides[i];
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        int id = button.field_146127_k;
        if (id == ID_BACK) {
            back();
        } else if (id >= ID_TAB && id < ID_TAB + 3) {
            // Only the index changes here; the next refresh updates tab highlights and visibility.
            tab = id - ID_TAB;
        } else if (id == ID_REDSTONE) {
            // The mode index wraps around: with three modes, mode 2 sends 0.
            send(0, (shown.redstone + 1) % MachineSettings.RS_MODES);
        } else if (id == ID_XP) {
            send(1, (shown.xpFull + 1) % MachineSettings.XP_MODES);
        } else if (id == ID_SOUND) {
            // The toggles send the opposite of the shown state, as 0 or 1.
            send(2, shown.sound ? 0 : 1);
        } else if (id == ID_ME_ITEMS) {
            send(3, shown.meItems ? 0 : 1);
        } else if (id == ID_ME_XP) {
            send(4, shown.meXp ? 0 : 1);
        } else if (id >= ID_SIDE && id < ID_SIDE + MachineSettings.FACES) {
            // & binds tighter than |, so only the next mode is masked and the face stays in bits 8
            // and up. For example, face 2 sends 512 with (mode + 1) & OUT_MASK in the low bits.
            int face = id - ID_SIDE;
            // Face in the high byte, next side mode in the low bits.
            send(5, (face << 8) | (shown.sides[face] + 1) & MachineSettings.OUT_MASK);
        }
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        // The colour is reset to white before the panel is drawn, so a tint left by earlier
        // drawing does not colour it.
        GL11.glColor4f(1F, 1F, 1F, 1F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, W, H);
        // Called every frame, so the widgets follow both syncs and tab changes.
        refresh();
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = t("title");
        int tx = Widgets.plaque(field_146289_q, title, 0, W);
        field_146289_q.func_78276_b(title, tx, 4, Widgets.TEXT_LIGHT);
        if (tab == TAB_WORK) {
            label(t("row.redstone"), 0);
            label(t("row.xp"), 1);
            label(t("row.sound"), 2);
        } else if (tab == TAB_SIDES) {
            drawSidesLegend();
        } else {
            drawMeTab();
        }
    }

    /**
     * Foreground coordinates are relative to the panel, while the buttons add field_147003_i and
     * field_147009_r to theirs.
     */
    private void label(String text, int row) {
        field_146289_q.func_78276_b(text, ROW_X, ROW_Y + row * ROW_STEP, Widgets.TEXT_LIGHT);
    }

    private void drawSidesLegend() {
        int lx = 124, ly = 60;
        // Each legend row is 14 pixels below the last. The items and XP colours match the two
        // halves of a face tile.
        legend(lx, ly, -15814, -15814, t("side.items"));
        legend(lx, ly + 14, -13257524, -13257524, t("side.xp"));
        // Both puts the items colour on the left half and the XP colour on the right half.
        legend(lx, ly + 28, -15814, -13257524, t("side.both"));
        field_146289_q.func_78279_b(t("side.hint"), lx, ly + 44, 84, 13950196);
    }

    private void legend(int x, int y, int left, int right, String text) {
        // Swatch with the two halves of a side tile, then its label.
        func_73734_a(x, y, x + 8, y + 8, -15459796);
        func_73734_a(x + 1, y + 1, x + 4, y + 7, left);
        func_73734_a(x + 4, y + 1, x + 7, y + 7, right);
        field_146289_q.func_78276_b(text, x + 12, y, Widgets.TEXT_LIGHT);
    }

    private void drawMeTab() {
        int state = container.getSyncedMeState();
        if (state == TileSoulTransformer.ME_NONE) {
            String text = t("me.no_module");
            // The no-module message is wrapped at 170 pixels and raised 5 pixels per line to stay
            // centred; one line starts at ROW_Y + 39.
            int lines = field_146289_q.func_78271_c(text, 170).size();
            field_146289_q.func_78279_b(text, ROW_X + 6, ROW_Y + 44 - lines * 5, 170, Widgets.TEXT_LIGHT);
            return;
        }
        // Status swatch + label.
        boolean ok = state == TileSoulTransformer.ME_ONLINE;
        func_73734_a(ROW_X, ROW_Y, ROW_X + 8, ROW_Y + 8, -15459796);
        // The swatch is green only when the state is ME_ONLINE; any other state with a module is
        // red. The label text is looked up by the state number.
        func_73734_a(ROW_X + 1, ROW_Y + 1, ROW_X + 7, ROW_Y + 7, ok ? -10038710 : -1948646);
        field_146289_q.func_78276_b(StatCollector.func_74838_a("finesoulforge.me.state." + state),
            ROW_X + 12, ROW_Y, ok ? 13236156 : 16765124);
        // Labels on rows 1 and 2 sit beside the ME switches.
        label(t("row.me_items"), 1);
        label(t("row.me_xp"), 2);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial) {
        // The tooltip is drawn after super, so it sits on top of the panel and the buttons.
        super.func_73863_a(mouseX, mouseY, partial);
        List<String> tip = tooltip(mouseX, mouseY);
        if (tip != null) drawHoveringText(tip, mouseX, mouseY, field_146289_q);
    }

    /**
     * Order: the back button first, then the hovered row or face on the current tab. null means no
     * tooltip.
     */
    private List<String> tooltip(int mx, int my) {
        // Tooltip for the back button.
        for (Object b : field_146292_n) {
            if (b instanceof Widgets.IconButton && ((Widgets.IconButton) b).over()) {
                return lines(StatCollector.func_74838_a("finesoulforge.gui.back"));
            }
        }
        if (tab == TAB_WORK) {
            if (isRow(mx, my, 0)) return lines(t("redstone." + shown.redstone + ".tip"));
            if (isRow(mx, my, 1)) return lines(t("xp." + shown.xpFull + ".tip"));
            if (isRow(mx, my, 2)) return lines(t("sound.tip"));
        } else if (tab == TAB_SIDES) {
            for (int i = 0; i < MachineSettings.FACES; i++) {
                if (faces[i].over()) {
                    // A face tooltip has two lines: the face name, then its current side mode in
                    // grey.
                    return lines(t("face." + FACE_KEYS[i]),
                        EnumChatFormatting.GRAY + t("side.mode." + shown.sides[i]));
                }
            }
        } else if (container.getSyncedMeState() != TileSoulTransformer.ME_NONE) {
            if (isRow(mx, my, 1)) return lines(t("me_items.tip"));
            if (isRow(mx, my, 2)) return lines(t("me_xp.tip"));
        }
        return null;
    }

    private boolean isRow(int mx, int my, int row) {
        // The hover box is 186 by 16 pixels, starting at x = 20 and 4 pixels above the row's text;
        // row 1 covers y 74 to 90.
        return isOver(mx, my, ROW_X - 2, ROW_Y + row * ROW_STEP - 4, 186, 16);
    }

    private List<String> lines(String... text) {
        // Every argument is wrapped at 200 pixels, and the results are joined into one list of
        // lines.
        List<String> out = new ArrayList<String>();
        for (String line : text) out.addAll(field_146289_q.func_78271_c(line, 200));
        return out;
    }
}
