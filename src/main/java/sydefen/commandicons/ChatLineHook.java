/*
 * Draws a chat line through the text renderer and, when icons are enabled and the line carries
 * COMPLETION_LINE_ID, appends an icon for the first suggestion right after the text. The current
 * chat input is read from the open chat screen by reflection. The first comma-separated segment of
 * the line has its formatting codes removed. Both go to IconResolver together with a player-name
 * predicate, and LegacyIconRenderer paints the result. Every failure on the icon path is
 * swallowed, so the caller always gets the renderer's return value.
 */
package sydefen.commandicons;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.text.TextFormatting;

/**
 * Rysuje ikonę autouzupełnienia za wierszem czatu z podpowiedziami (1.12.2).
 */
public final class ChatLineHook {

    /** Identyfikator wiersza czatu, w którym vanilla pokazuje podpowiedzi uzupełnienia. */
    public static final int COMPLETION_LINE_ID = 1;

    private ChatLineHook() {}

    /**
     * Rysuje tekst jak vanilla, a dla wiersza podpowiedzi dodatkowo ikonę
     * pierwszej podpowiedzi tuż za tekstem.
     */
    public static int draw(FontRenderer textRenderer, String text, float x, float y, int color, ChatLine line) {
        // The text is drawn first and its result is kept, so the return value is the same whether
        // or not an icon follows.
        int w = textRenderer.func_175063_a(text, x, y, color);
        try {
            // line may be null: compare safely.
            if (ClientPreferences.icons()
                    && line != null
                    && line.func_74539_c() == COMPLETION_LINE_ID) {

                String input = currentInput();
                String first = firstSuggestion(text);
                // An empty first segment, for example a line that starts with ", ", means no icon
                // is drawn.
                if (input != null && first != null && first.length() > 0) {
                    IconResolver.Icon icon = IconResolver.resolve(input, first, PlatformImpl.INSTANCE,
                            playerNames());
                    // The icon's x is the line start, plus the value the renderer returns for the
                    // whole text, plus GAP. It therefore follows the full line, not only the first
                    // suggestion; y is truncated to int.
                    LegacyIconRenderer.draw(icon, (int) x + textRenderer.func_78256_a(text) + LegacyIconRenderer.GAP,
                            (int) y);
                }
            }
        } catch (Throwable ignored) {
            // render overlay must never affect chat
        }
        return w;
    }

    /** Bieżący tekst pola wejściowego czatu, odczytany refleksją; pusty, gdy czat nie jest otwarty. */
    private static String currentInput() {
        try {
            // Any other screen, or no screen at all (instanceof is false for null), yields an
            // empty string.
            Minecraft mc = Minecraft.func_71410_x();
            if (!(mc.field_71462_r instanceof GuiChat)) {
                return "";
            }
            // The names are tried in order and the first declared field wins.
            Field f = findField(GuiChat.class, "inputField", "field_146415_a");
            if (f == null) {
                return "";
            }
            f.setAccessible(true);
            Object tf = f.get(mc.field_71462_r);
            if (tf == null) {
                return "";
            }
            // getText is looked up on the runtime class of the field's value; a null result
            // becomes "".
            String s = (String) tf.getClass().getMethod("getText").invoke(tf);
            return s != null ? s : "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Returns the first of names declared directly on cls, or null if none is. getDeclaredField
     * does not search superclasses.
     */
    private static Field findField(Class<?> cls, String... names) {
        for (String n : names) {
            try {
                return cls.getDeclaredField(n);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** Pierwszy segment wiersza (do {@code ", "}), z usuniętymi kodami formatowania {@code §x}. */
    private static String firstSuggestion(String formatted) {
        // Example: "give, gamemode" is cut at the first ", " into "give"; a line with no comma is
        // used whole.
        int comma = formatted.indexOf(", ");
        String first = comma >= 0 ? formatted.substring(0, comma) : formatted;
        // Strip vanilla §-color codes via the 1.12 chat helper.
        String plain = TextFormatting.func_110646_a(first);
        // If the stripping helper returns null, the unstripped segment is trimmed instead.
        return plain != null ? plain.trim() : first.trim();
    }

    /**
     * The predicate queries the live connection on every test rather than taking a snapshot, so it
     * reflects the player list at the moment IconResolver asks. A missing connection or any error
     * answers false.
     */
    private static Predicate<String> playerNames() {
        return new Predicate<String>() {
            @Override
            public boolean test(String name) {
                try {
                    NetHandlerPlayClient conn = Minecraft.func_71410_x().func_147114_u();
                    if (conn == null) {
                        return false;
                    }
                    for (NetworkPlayerInfo info : conn.func_175106_d()) {
                        // Entries with a null profile are skipped, and matching is exact and
                        // case-sensitive.
                        if (info.func_178845_a() != null && name.equals(info.func_178845_a().getName())) {
                            return true;
                        }
                    }
                    return false;
                } catch (Throwable ignored) {
                    return false;
                }
            }
        };
    }
}
