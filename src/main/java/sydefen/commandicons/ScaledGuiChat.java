/*
 * Replaces the chat screen with one that renders at a user-chosen scale and shows its own
 * completion popup. Width and height are divided by the scale in init, drawing is wrapped in a GL
 * scale of the same factor, and mouse positions are mapped back into those reduced coordinates.
 * Key, tick, draw and click handlers call refresh, which hands the current text and cursor to the
 * controller. The controller owns the popup model, and this screen only measures, draws and
 * applies the edits it returns.
 */
package sydefen.commandicons;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class ScaledGuiChat extends GuiChat {
    /**
     * popup is the controller's own model, so rows, offset and selection set through either side
     * are seen by both. vanillaTabPending and vanillaRequestedAt track a Tab that was handed to
     * vanilla completion.
     */
    private final LegacyCompletionController controller = new LegacyCompletionController(); private final CompletionListModel popup = controller.model; private List<String> playerNames = Collections.emptyList(); private int boxWidth; private boolean vanillaTabPending; private long vanillaRequestedAt;
    public ScaledGuiChat(String initial) { super(initial); }

    @Override public void func_73866_w_() {
        // Shrinks the screen to the scaled size before super lays out widgets, so width 854 at
        // scale 2 gives 427. The floor of 32 keeps very small windows usable.
        float s = ClientPreferences.scale(); this.field_146294_l = Math.max(32, (int)Math.floor(this.field_146294_l / s)); this.field_146295_m = Math.max(32, (int)Math.floor(this.field_146295_m / s)); super.func_73866_w_();
        // Leaves 40 units on the right for the corner buttons drawn in the draw pass.
        if (ClientPreferences.anyButton()) this.field_146415_a.field_146218_h = Math.max(8, this.field_146294_l - 40);
        // One 12-unit row for each line above the 30-unit input strip, clamped to 1..8. A height
        // of 240 gives 210 / 12 = 17, which clamps to 8.
        this.popup.setRows(Math.max(1, Math.min(8, (this.field_146295_m - 30) / 12))); this.refresh(); this.measure();
    }

    private void refresh() {
        // Skips the candidate rebuild when the controller reports that this text and cursor need
        // no new input.
        if (this.field_146415_a == null) return; String text = this.field_146415_a.func_146179_b(); int cursor = this.field_146415_a.func_146198_h(); if (!this.controller.needsInput(text, cursor)) return;
        this.playerNames = LegacyCompletionBackend.players(); this.controller.input(text, cursor, LegacyLocalSuggestions.candidates(text, cursor, true, LegacyCompletionBackend.items(), LegacyCompletionBackend.blocks(), this.playerNames), System.currentTimeMillis()); this.measure();
    }

    @Override public void func_73876_c() {
        // A vanilla Tab request left unanswered for 2000 ms is dropped, and server completion is
        // disabled in the controller. Controller requests are held back while that vanilla request
        // is pending.
        super.func_73876_c(); this.refresh(); if (this.controller.drain()) this.measure(); long now = System.currentTimeMillis(); if (this.vanillaTabPending && now - this.vanillaRequestedAt >= 2000L) { this.vanillaTabPending = false; this.controller.disableServer(); } if (!this.vanillaTabPending) { String request = this.controller.request(now); if (request != null) LegacyCompletionBackend.request(request); }
    }

    /**
     * Values the controller accepts stop here. The rest reach vanilla only as the answer to a
     * pending Tab, and are otherwise ignored.
     */
    @Override public void func_184072_a(String... values) { if (this.controller.receive(values)) return; if (this.vanillaTabPending) { this.vanillaTabPending = false; super.func_184072_a(values); } }
    /**
     * The popup sits right above the bottom 18 units. With height 240 and 8 rows, its top is 240 -
     * 18 - 96 = 126.
     */
    private boolean visible() { return this.controller.visible(); } private int top() { return this.field_146295_m - 18 - this.popup.rows() * 12; }

    private void measure() {
        // Width is the widest entry plus padding (16 with icons, 6 without), at least 40. It is
        // capped to leave room for the corner buttons, or an 8-unit margin when there are none.
        this.boxWidth = 40; for (int i = 0; i < this.popup.size(); i++) this.boxWidth = Math.max(this.boxWidth, this.field_146289_q.func_78256_a(this.popup.get(i)) + (ClientPreferences.icons() ? 16 : 6)); this.boxWidth = Math.min(this.boxWidth, this.field_146294_l - (ClientPreferences.anyButton() ? 40 : 8));
    }
    private boolean inside(double x, double y) { return this.visible() && x >= 4 && x < 4 + this.boxWidth && y >= this.top() && y < this.field_146295_m - 18; }

    private void complete(boolean tab, int direction) {
        LegacyCompletionController.Edit edit = this.controller.accept(direction, tab); if (edit == null) return; this.field_146415_a.func_146180_a(edit.text); this.field_146415_a.func_146190_e(edit.cursor);
    }

    @Override protected void func_73869_a(char c, int key) throws IOException {
        // With the popup open, Escape closes only the popup and not the chat screen.
        this.refresh(); if (key == 1 && this.visible()) { this.controller.hide(); return; } if (key == 15) this.controller.show();
        // While the popup is open, Tab completes, going backwards if either Shift is held. Up,
        // Down, Page Up and Page Down move the selection by one row or one page. With Control
        // held, those keys fall through to vanilla.
        if (this.visible()) { if (key == 15) { complete(true, Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54) ? -1 : 1); return; } if (!Keyboard.isKeyDown(29) && !Keyboard.isKeyDown(157)) { if (key == 200) { this.controller.move(-1); return; } if (key == 208) { this.controller.move(1); return; } if (key == 201) { this.controller.move(-this.popup.rows()); return; } if (key == 209) { this.controller.move(this.popup.rows()); return; } } }
        // With the popup closed, Tab is swallowed for slash commands or while the controller is
        // waiting. Otherwise Tab goes to vanilla, and its time is noted for the 2000 ms timeout in
        // the tick.
        if (key == 15) { if (this.field_146415_a.func_146179_b().startsWith("/") || this.controller.pending()) return; this.vanillaTabPending = true; this.vanillaRequestedAt = System.currentTimeMillis(); }
        super.func_73869_a(c, key); this.refresh();
    }

    @Override public void func_146274_d() throws IOException {
        // Maps the raw LWJGL position into the reduced coordinates. y is flipped because LWJGL
        // counts from the bottom.
        int x = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        int y = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d - 1;
        // The wheel over the popup scrolls three rows per event and is not passed on.
        if (Mouse.getEventDWheel() != 0 && this.inside(x, y)) { this.controller.scroll(Mouse.getEventDWheel() > 0 ? -3 : 3); return; }
        super.func_146274_d();
    }

    @Override public void func_73863_a(int x, int y, float delta) {
        this.refresh(); float s = ClientPreferences.scale(); int rawX = Mouse.getX(); int rawY = Mouse.getY();
        int hoverX = rawX * this.field_146294_l / this.field_146297_k.field_71443_c;
        int hoverY = this.field_146295_m - rawY * this.field_146295_m / this.field_146297_k.field_71440_d - 1;
        // The hover index is the row under the pointer plus the scroll offset, or -1 outside the
        // box. Vanilla gets the mouse position divided by the scale so that it matches the scaled
        // drawing.
        this.controller.hover(rawX, rawY, this.inside(hoverX, hoverY) ? this.popup.offset() + (hoverY - this.top()) / 12 : -1); GL11.glPushMatrix(); GL11.glScalef(s, s, 1); super.func_73863_a((int)Math.floor(x / s), (int)Math.floor(y / s), delta);
        if (this.visible()) {
            int top = this.top(); func_73734_a(4, top, 4 + this.boxWidth, this.field_146295_m - 18, 0xe0101010);
            for (int row = 0; row < this.popup.rows(); row++) {
                int index = this.popup.offset() + row; int yRow = top + row * 12; if (index == this.popup.selected()) func_73734_a(4, yRow, 4 + this.boxWidth, yRow + 12, 0xc0555555); String value = this.popup.get(index); String shown = this.field_146289_q.func_78269_a(value, Math.max(4, this.boxWidth - (ClientPreferences.icons() ? 16 : 6))); this.field_146289_q.func_175063_a(shown, 6, yRow + 2, index == this.popup.selected() ? 0xffff00 : 0xffffff);
                // The icon is resolved from the text before the cursor and the candidate, using
                // the player names from the last refresh. It is drawn just after the trimmed text.
                if (ClientPreferences.icons()) LegacyIconRenderer.draw(IconResolver.resolve(this.field_146415_a.func_146179_b().substring(0, this.field_146415_a.func_146198_h()), value, PlatformImpl.INSTANCE, name -> this.playerNames.contains(name)), 6 + this.field_146289_q.func_78256_a(shown) + LegacyIconRenderer.GAP, yRow + 2);
            }
            if (this.popup.size() > this.popup.rows()) {
                // With 8 rows and 32 entries, the track is 96 and the thumb 24. An offset of 24
                // places the thumb at (96 - 24) * 24 / 24 = 72, at the bottom.
                int track = this.popup.rows() * 12; int thumb = Math.max(3, track * this.popup.rows() / this.popup.size()); int position = (track - thumb) * this.popup.offset() / Math.max(1, this.popup.size() - this.popup.rows()); func_73734_a(4 + this.boxWidth - 2, top + position, 4 + this.boxWidth, top + position + thumb, 0xffaaaaaa);
            }
        }
        if (ClientPreferences.modeButton()) { func_73734_a(this.field_146294_l - 33, this.field_146295_m - 28, this.field_146294_l - 3, this.field_146295_m - 16, 0xda303030); LegacyIconRenderer.drawModeButtonIcon(this.field_146294_l - 22, this.field_146295_m - 26); }
        if (ClientPreferences.button()) { func_73734_a(this.field_146294_l - 33, this.field_146295_m - 14, this.field_146294_l - 3, this.field_146295_m - 2, 0xda303030); this.field_146289_q.func_175063_a(ClientPreferences.scaleText() + "x", this.field_146294_l - 31, this.field_146295_m - 12, 0xffffff); }
        GL11.glPopMatrix();
    }

    @Override protected void func_73864_a(int x, int y, int button) throws IOException {
        double lx = x, ly = y;
        // The scale button reinitialises the screen at the new scale. Text and cursor are saved
        // first and restored afterwards, because reinit rebuilds the input field.
        if (button == 0 && ClientPreferences.buttonHit(lx, ly, this.field_146294_l, this.field_146295_m)) { String text = this.field_146415_a.func_146179_b(); int cursor = this.field_146415_a.func_146198_h(); ClientPreferences.cycle(); ScaledResolution r = new ScaledResolution(this.field_146297_k); func_146280_a(this.field_146297_k, r.func_78326_a(), r.func_78328_b()); this.field_146415_a.func_146180_a(text); this.field_146415_a.func_146190_e(cursor); this.refresh(); this.field_146297_k.field_71456_v.func_146158_b().func_146245_b(); return; }
        if (button == 0 && ClientPreferences.modeButtonHit(lx, ly, this.field_146294_l, this.field_146295_m)) { ClientPreferences.cycleMode(); this.measure(); return; }
        // A click on a row selects it and applies it as a non-Tab completion with direction 0.
        if (button == 0 && this.inside(lx, ly)) { this.popup.select(this.popup.offset() + (int)((ly - this.top()) / 12)); this.complete(false, 0); return; }
        super.func_73864_a(x, y, button); this.refresh();
    }
}
