/*
 * Replaces a plain GuiChat with ScaledGuiChat when it opens and carries over its initial input
 * text. Static helpers scale the chat history's size and position by ClientPreferences.scale().
 * register must be called once to put a handler on the Forge event bus. beforeHistory and
 * afterHistory must bracket history drawing: the first pushes a matrix shifted upward and the
 * second pops it.
 */
package sydefen.commandicons;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/** Podmienia ekran czatu na skalowany i przelicza wymiary oraz położenie historii czatu. */
public final class LegacyUi {
    public static void register() { MinecraftForge.EVENT_BUS.register(new LegacyUi()); }

    @SubscribeEvent public void opened(GuiOpenEvent e) {
        GuiScreen screen = e.getGui();
        // Because the class check is exact, subclasses, ScaledGuiChat included, are left alone, so
        // the replacement does not trigger itself again.
        if (screen == null || screen.getClass() != GuiChat.class) return;
        String initial = "";
        for (String n : new String[] {"defaultInputFieldText", "field_146409_v"}) {
            // The first field name that reads successfully wins. If neither exists, the new screen
            // starts with empty text.
            try { Field f = GuiChat.class.getDeclaredField(n); f.setAccessible(true); initial = (String) f.get(screen); break; } catch (ReflectiveOperationException ignored) {}
        }
        e.setGui(new ScaledGuiChat(initial));
    }

    public static float historyScale(float value) { return Math.max(0.01f, value) * ClientPreferences.scale(); }
    private static ScaledResolution resolution() { return new ScaledResolution(Minecraft.func_71410_x()); }
    public static int historyWidth(int value) { float s = ClientPreferences.scale(); return Math.max(20, (int)Math.floor(Math.min(value * s, resolution().func_78326_a() - 8f * s))); }
    public static int historyHeight(int value) { float s = ClientPreferences.scale(); return Math.max(9, (int)Math.floor(Math.min(value, (resolution().func_78328_b() - 48 - 16f * (s - 1)) / s))); }
    /**
     * Example: at scale 1.5 the bottom moves by 8, so 40 becomes 48, which matches the upward
     * shift of 8 applied in beforeHistory.
     */
    public static int historyBottom(int value) { return Math.round(value + 16f * (ClientPreferences.scale() - 1f)); }
    public static void beforeHistory() { GL11.glPushMatrix(); GL11.glTranslatef(0f, -16f * (ClientPreferences.scale() - 1f), 0f); }
    public static void afterHistory() { GL11.glPopMatrix(); }

}
