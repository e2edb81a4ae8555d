package sydefen.commandicons;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/** Ekran ustawień Command Icons. */
public final class LegacyConfigScreen extends GuiScreen {
    private final GuiScreen parent;
    public LegacyConfigScreen(GuiScreen parent) { this.parent = parent; }
    @Override public void func_73866_w_() { field_146292_n.clear();
        int w = Math.min(260, field_146294_l - 20), x = (field_146294_l - w) / 2, y = Math.max(32, field_146295_m / 2 - 64);
        field_146292_n.add(new GuiButton(0, x, y, w, 20, "Chat scale: " + ClientPreferences.scaleText() + "x"));
        field_146292_n.add(new GuiButton(1, x, y + 24, w, 20, "Scale button: " + (ClientPreferences.button() ? "ON" : "OFF")));
        field_146292_n.add(new GuiButton(2, x, y + 48, w, 20, "Icons: " + ClientPreferences.mode().label));
        field_146292_n.add(new GuiButton(3, x, y + 72, w, 20, "Icon mode button: " + (ClientPreferences.modeButton() ? "ON" : "OFF")));
        field_146292_n.add(new GuiButton(4, x, y + 104, w, 20, "Done"));
    }
    @Override protected void func_146284_a(GuiButton b) { if (b.field_146127_k == 0) ClientPreferences.get().cycleScale();
        if (b.field_146127_k == 1) ClientPreferences.get().setScaleButtonVisible(!ClientPreferences.button());
        if (b.field_146127_k == 2) ClientPreferences.get().cycleIconMode();
        if (b.field_146127_k == 3) ClientPreferences.get().setIconModeButtonVisible(!ClientPreferences.modeButton());
        ClientPreferences.save();
        field_146297_k.field_71456_v.func_146158_b().func_146245_b();
        if (b.field_146127_k == 4) field_146297_k.func_147108_a(parent);
        else func_73866_w_();
    }
    @Override protected void func_73869_a(char c, int key) throws java.io.IOException { if (key == 1) field_146297_k.func_147108_a(parent); else super.func_73869_a(c, key); }
    @Override public void func_73863_a(int x, int y, float delta) { func_146276_q_(); func_73732_a(field_146289_q, "Command Icons", field_146294_l / 2, 14, 0xFFFFFF); super.func_73863_a(x, y, delta); }
}
