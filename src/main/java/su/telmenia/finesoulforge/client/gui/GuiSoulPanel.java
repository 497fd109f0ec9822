/*
 * Client-side screen that shows the machine list sent by the server as a scrollable five-row
 * table, with progress, energy and xp bars, an on/off switch and a tooltip for each row. receive
 * swaps in each new MessagePanelData list and re-clamps the scroll offset. The mouse handlers map
 * cursor positions onto rows, the switch or the scrollbar, and turn clicks into
 * MessageMachineAction packets for the server. The scroll offset, entry list and drag flag are
 * shared by the hit-testing, background-drawing and foreground-drawing code, so all three always
 * agree on which entries are visible.
 */
package su.telmenia.finesoulforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import su.telmenia.finesoulforge.inventory.ContainerSoulPanel;
import su.telmenia.finesoulforge.network.MessageMachineAction;
import su.telmenia.finesoulforge.network.MessagePanelData;
import su.telmenia.finesoulforge.network.NetworkHandler;
import su.telmenia.finesoulforge.part.PartSoulPanel;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;
import su.telmenia.finesoulforge.util.SoulCageData;

public class GuiSoulPanel extends GuiContainer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("finesoulforge", "textures/gui/soul_panel.png");
    private static final int W = 236,
                             H = 190;

    /**
     * Offsets are measured from the panel's top-left corner, and the list coordinates are measured
     * from LIST_X/LIST_Y. The scrolled row width of 196 ends at x 212, which leaves room for the
     * 6-pixel track at SCROLL_X 214.
     */
    private static final int LIST_X = 16, LIST_Y = 34, ROW_H = 28, ROWS = 5, ROW_W = 204, ROW_W_SCROLLED = 196,
                             BAR_X = 124,
                             SWITCH_X = 170,
                             SCROLL_X = 214,
                             SCROLL_Y = 34,
                             SCROLL_H = ROWS * ROW_H,
                             KNOB_H = 15;

    /**
     * Replaced as a whole by each accepted message; until the first message arrives it is empty
     * and received stays false.
     */
    private List<MessagePanelData.Entry> entries = new ArrayList<>();
    private int panelState = TileSoulTransformer.ME_NO_NETWORK;
    private boolean received;
    /**
     * Index of the first visible entry, kept between 0 and maxScroll() by setScroll.
     */
    private int scroll;
    private boolean dragging;

    public GuiSoulPanel(PartSoulPanel panel) {
        super(new ContainerSoulPanel(panel));
        field_146999_f = W;
        field_147000_g = H;
    }

    public void receive(MessagePanelData message) {
        // Messages tagged with another window id are dropped, so data for a screen that has since
        // closed can't overwrite this one.
        if (message.windowId != field_147002_h.field_75152_c) return;
        entries = message.entries;
        panelState = message.panelState;
        received = true;
        // Re-clamps the existing offset, so a shrinking list can't leave the view scrolled past
        // its end.
        setScroll(scroll);
    }

    /**
     * For example, 12 entries give 7 and 3 entries give 0. A result of 0 hides the scrollbar and
     * widens the rows.
     */
    private int maxScroll() {
        return Math.max(0, entries.size() - ROWS);
    }

    private int rowWidth() {
        return maxScroll() > 0 ? ROW_W_SCROLLED : ROW_W;
    }

    private void setScroll(int value) {
        scroll = Math.max(0, Math.min(value, maxScroll()));
    }

    private void send(int action, int value, MessagePanelData.Entry e) {
        NetworkHandler.channel.sendToServer(new MessageMachineAction(field_147002_h.field_75152_c, action, value).at(
                e.x,
                e.y,
                e.z
            ));
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // Moves exactly one row per wheel event, whatever the delta's size; scrolling up moves
        // toward the first entry.
        if (wheel != 0) setScroll(scroll + (wheel > 0 ? -1 : 1));
    }

    private int rowAt(int mx, int my) {
        int ax = mx - field_147003_i - LIST_X,
            ay = my - field_147009_r - LIST_Y;
        // Returns -1 outside the list area, or on an empty slot below the last entry.
        if (ax < 0 || ay < 0 || ax >= rowWidth() || ay >= ROWS * ROW_H) return -1;
        // For example, ay 60 is slot 60/28 = 2, and with scroll 3 that is entry 5.
        int index = scroll + ay / ROW_H;
        return index < entries.size() ? index : -1;
    }

    private boolean overSwitch(int mx, int my, int row) {
        int ax = mx - field_147003_i - LIST_X - SWITCH_X,
            ay = my - field_147009_r - LIST_Y - (row - scroll) * ROW_H - 7;
        return ax >= 0 && ax < 24 && ay >= 0 && ay < 12;
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) {
        super.func_73864_a(mx, my, button);
        // Only the left button acts on the list or the scrollbar.
        if (button != 0) return;
        int ax = mx - field_147003_i, ay = my - field_147009_r;
        // Presses on the track only count while there is something to scroll. They start a drag
        // and jump the knob straight to the cursor.
        if (ax >= SCROLL_X && ax < SCROLL_X + 6 && ay >= SCROLL_Y && ay < SCROLL_Y + SCROLL_H && maxScroll() > 0) {
            dragging = true;
            dragTo(ay);
            return;
        }
        int row = rowAt(mx, my);
        if (row < 0) return;
        MessagePanelData.Entry e = entries.get(row);
        // Machines in other dimensions can't be reached from here
        if (e.dimension != field_146297_k.field_71441_e.field_73011_w.field_76574_g) return;
        Widgets.click();
        if (overSwitch(mx, my, row)) {
            // The value sent is the opposite of the current state. The local flag is flipped at
            // once so the switch redraws before the server's next list arrives.
            send(7, e.enabled ? 0 : 1, e);
            e.enabled = !e.enabled;
        } else send(8, 0, e);
    }

    private void dragTo(int ay) {
        int range = SCROLL_H - KNOB_H;
        // The knob's centre follows the cursor over a 125-pixel range. For example, with maxScroll
        // 7 and ay 104: (104 - 34 - 7.5) * 7 / 125 = 3.5, which rounds to 4.
        setScroll(Math.round((ay - SCROLL_Y - KNOB_H / 2f) * maxScroll() / range));
    }

    @Override
    protected void func_146273_a(int mx, int my, int button, long time) {
        super.func_146273_a(mx, my, button, time);
        if (dragging) dragTo(my - field_147009_r);
    }

    @Override
    protected void func_146286_b(int mx, int my, int button) {
        super.func_146286_b(mx, my, button);
        // Releasing any button ends a drag.
        if (button >= 0) dragging = false;
    }

    @Override
    protected void func_146976_a(float partial, int mx, int my) {
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, W, H);

        Widgets.bind();
        int hover = rowAt(mx, my);
        for (int i = 0; i < ROWS; i++) {
            int index = scroll + i,
                x = field_147003_i + LIST_X,
                y = field_147009_r + LIST_Y + i * ROW_H;
            // Every slot gets a row background, including empty ones, so the frame always shows
            // five rows. The hovered row uses the alternate sprite.
            Widgets.sprite(x, y, 0, index == hover ? 202 : 172, rowWidth(), ROW_H);
            if (index >= entries.size()) continue;
            drawBars(entries.get(index), x + BAR_X, y + 7);
            Widgets.sprite(x + SWITCH_X, y + 7, entries.get(index).enabled ? 26 : 0, 78, 24, 12);
        }

        int maxScroll = maxScroll();
        if (maxScroll <= 0) return;
        int sx = field_147003_i + SCROLL_X, sy = field_147009_r + SCROLL_Y;
        // Tiles the track in 16-pixel pieces. For the 140-pixel track that is eight full pieces
        // and a final 12-pixel piece.
        for (int y = 0; y < SCROLL_H; y += 16)
            Widgets.sprite(sx, sy + y, 100, 150, 6, Math.min(16, SCROLL_H - y));
        Widgets.sprite(
            sx,
            sy + (SCROLL_H - KNOB_H) * scroll / maxScroll,
            108,
            150,
            6,
            KNOB_H
        );
    }

    private void drawBars(MessagePanelData.Entry e, int x, int y) {
        bar(x, y, e.progress, 1);
        bar(x, y + 4, e.energy, 2);
        bar(x, y + 8, e.xp, 3);
    }

    // fraction is given in permille
    private void bar(int x, int y, int fraction, int row) {
        Widgets.sprite(x, y, 0, 232, 40, 3);
        // The inner bar is 38 pixels, inside a 1-pixel frame of the 40-pixel sprite. For example,
        // 500 permille fills 19 pixels, and 0 draws only the frame.
        int w = fraction * 38 / 1000;
        // row picks a differently coloured sprite line, 4 pixels apart per bar kind.
        if (w > 0) Widgets.sprite(x + 1, y + 1, 0, 232 + row * 4, w, 1);
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        String title = StatCollector.func_74838_a("finesoulforge.panel.title");
        int tx = Widgets.plaque(field_146289_q, title, 0, W);
        field_146289_q.func_78276_b(title, tx, 4, Widgets.TEXT_LIGHT);

        int working = 0;
        // Counts the running machines across the whole list, not only the visible rows.
        for (MessagePanelData.Entry e : entries) if (e.running) working++;
        String summary = StatCollector.func_74837_a("finesoulforge.panel.summary", entries.size(), working);
        field_146289_q.func_78276_b(summary, LIST_X, 21, Widgets.TEXT_DARK);

        // Stops at the list end, so a partly filled last page draws no stray rows.
        for (int i = 0; i < ROWS && scroll + i < entries.size(); i++)
            drawRow(entries.get(scroll + i), LIST_X, LIST_Y + i * ROW_H);

        if (entries.isEmpty()) {
            // Before the first message the text reads as loading. Once data has arrived, an online
            // panel with no machines shows the empty text, and any other state shows that state's
            // own key.
            String word = StatCollector.func_74838_a(
                !received ? "finesoulforge.panel.loading"
                        : panelState == TileSoulTransformer.ME_ONLINE ? "finesoulforge.panel.empty"
                                : "finesoulforge.me.state." + panelState
            );
            field_146289_q.func_78276_b(word, (W - field_146289_q.func_78256_a(word)) / 2, 96, Widgets.TEXT_LIGHT);
        }
    }

    private void drawRow(MessagePanelData.Entry e, int x, int y) {
        ItemStack cage = e.cage;
        boolean filled = SoulCageData.isFilled(cage);

        if (cage != null) {
            // Item rendering needs GUI lighting, normal rescaling and depth testing. These are
            // switched off again afterwards so the following text draws flat.
            RenderHelper.func_74520_c();
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), cage, x + 5, y + 6);
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
        }

        String name = filled ? SoulCageData.getMobDisplayName(cage) : StatCollector.func_74838_a(
            "finesoulforge.panel.no_soul"
        );
        // Names are trimmed to 96 pixels so they end before the bar column at BAR_X 124.
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(name, 96), x + 25, y + 5, Widgets.TEXT_LIGHT);
        StatusText status = StatusText.of(e.flags, e.running, filled);
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(status.text, 96), x + 25, y + 15, status.colorOnDark);
        // Resets the colour so later sprites aren't tinted by the text colour.
        GL11.glColor4f(1, 1, 1, 1);
    }

    @Override
    public void func_73863_a(int mx, int my, float partial) {
        super.func_73863_a(mx, my, partial);

        int row = rowAt(mx, my);
        // The tooltip only appears over a row that holds an entry.
        if (row < 0) return;
        MessagePanelData.Entry e = entries.get(row);
        List<String> lines = new ArrayList<>();
        lines.add(
            e.cage != null && SoulCageData.isFilled(e.cage) ? SoulCageData.getMobDisplayName(e.cage) : StatCollector
                .func_74838_a("finesoulforge.panel.no_soul")
        );
        lines.add(EnumChatFormatting.GRAY.toString() + e.x + " " + e.y + " " + e.z);

        StatusText status = StatusText.of(e.flags, e.running, e.cage != null && SoulCageData.isFilled(e.cage));
        lines.add(status.text);
        String hint = status.hint();
        // The hint is wrapped at 200 pixels, and each wrapped line is greyed separately because
        // the colour code doesn't carry across lines.
        if (hint != null) for (Object line : field_146289_q.func_78271_c(hint, 200))
            lines.add(EnumChatFormatting.DARK_GRAY + (String) line);

        lines.add(
            EnumChatFormatting.WHITE + StatCollector
                .func_74837_a("finesoulforge.panel.progress", e.progress / 10)
        );
        lines.add(
            EnumChatFormatting.RED + StatCollector
                .func_74837_a("finesoulforge.panel.energy", e.energy / 10)
        );
        lines.add(
            EnumChatFormatting.GREEN + StatCollector
                .func_74837_a("finesoulforge.panel.xp", e.xp / 10)
        );
        lines.add(
            EnumChatFormatting.DARK_GRAY
                + StatCollector.func_74838_a(
                    overSwitch(mx, my, row) ? "finesoulforge.panel.switch" : "finesoulforge.panel.open"
                )
        );
        drawHoveringText(lines, mx, my, field_146289_q);
    }
}
