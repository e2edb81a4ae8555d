/*
 * A settings screen of five stacked buttons: four each change one ClientPreferences value, and
 * Done returns to the parent. Every press saves the preferences and calls m_93769_ on the chat
 * history. It then calls m_232761_, or for Done sets the parent as the screen.
 */
package sydefen.commandicons;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Ekran ustawień Command Icons. */
public final class ClientConfigScreen extends Screen {
    private final Screen parent;
    public ClientConfigScreen(Screen parent) { super(Component.m_237113_("Command Icons")); this.parent = parent; }
    @Override protected void m_7856_() {
        // The width is at most 260, with 10 left free on each side. In a 320 by 240 screen, w is
        // 260, x is 30 and y is max(32, 120 - 64) = 56.
        int w = Math.min(260, f_96543_ - 20), x = (f_96543_ - w) / 2, y = Math.max(32, f_96544_ / 2 - 64);
        button(0, x, y, w, "Chat scale: " + ClientPreferences.scaleText() + "x");
        button(1, x, y + 24, w, "Scale button: " + (ClientPreferences.button() ? "ON" : "OFF"));
        button(2, x, y + 48, w, "Icons: " + ClientPreferences.mode().label);
        button(3, x, y + 72, w, "Icon mode button: " + (ClientPreferences.modeButton() ? "ON" : "OFF"));
        button(4, x, y + 104, w, "Done");
    }
    private void button(int id, int x, int y, int w, String label) { m_142416_(Button.m_253074_(Component.m_237113_(label), b -> pressed(id)).m_252987_(x, y, w, 20).m_253136_()); }
    /**
     * Each id matches one branch; id 4 changes nothing but is still saved before Done leaves.
     */
    private void pressed(int id) { if (id == 0) ClientPreferences.get().cycleScale();
        if (id == 1) ClientPreferences.get().setScaleButtonVisible(!ClientPreferences.button());
        if (id == 2) ClientPreferences.get().cycleIconMode();
        if (id == 3) ClientPreferences.get().setIconModeButtonVisible(!ClientPreferences.modeButton());
        ClientPreferences.save();
        f_96541_.f_91065_.m_93076_().m_93769_();
        if (id == 4) m_7379_();
        else m_232761_();
    }
    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    @Override public void m_88315_(GuiGraphics g, int x, int y, float delta) { m_280273_(g); g.m_280137_(f_96547_, "Command Icons", f_96543_ / 2, 14, 0xFFFFFF); super.m_88315_(g, x, y, delta); }
}
