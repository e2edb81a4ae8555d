/*
 * Checks the mod's chat features end to end in the example game, reading results from what the
 * example's draw pass records and from the shared ClientPreferences singleton. Every test first
 * calls Game.start to put the settings back to their defaults. The tests then change the zoom or
 * icon mode, either directly or with a mouse call on a chat button. Screen coordinates in these
 * tests come from the example's 320x240 window, and with zoom z a raw point maps to its value
 * divided by z, rounded down.
 */
package sydefen.commandicons;

import static example.CommandIconsExample.draw;
import static example.CommandIconsExample.suggest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's chat jobs, in the example game with the mixins applied. */
class ChatJobsTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeEach
    void game() throws Exception {
        // Needed before every test: several tests set the zoom or cycle the mode on the singleton,
        // and without this reset the next test would start zoomed or with icons filtered.
        Game.start();
    }

    /** The icons drawn inside the suggestions box, as "what at x,y". */
    private static List<String> icons(ChatScreen chat) {
        Rect2i box = chat.commandSuggestions.suggestions.rect();
        List<String> icons = new ArrayList<>();
        // Keeps only item and texture draws whose position is short of the box's
        // position-plus-size sums, so text, buttons and anything past the box are left out.
        for (GuiGraphics.Drawn d : draw(chat, 0, 0).drawn) {
            boolean inBox = d.x() < box.m_110085_() + box.m_110090_() && d.y() < box.m_110086_() + box.m_110091_();
            if ((d.kind().equals("item") || d.kind().equals("texture")) && inBox) {
                // The label keeps whole pixels only, so a draw at 163.5 reads as 163.
                icons.add(d.what() + " at " + (int) d.x() + "," + (int) d.y() + " " + (int) d.width());
            }
        }
        return icons;
    }

    @Test
    void eachSuggestionRowGetsItsIcon() {
        ChatScreen chat = suggest("/give @p ", "minecraft:diamond", "minecraft:mystery_box");
        // Rows start at the box's y 198, text at x 58; an icon stands 3px after its text.
        assertEquals(List.of("minecraft:diamond at 163,200 8", "minecraft:stone at 187,212 8"), icons(chat));
        chat = suggest("/setblock ~ ~ ~ ", "minecraft:nether_portal");
        // The 16x16 block texture is drawn 8px wide. 241 is 42px right of where a value that long
        // would sit after /give @p, which matches the seven extra characters of /setblock ~ ~ ~ at
        // 6px each.
        assertEquals(List.of("minecraft:textures/block/nether_portal.png [0,0 16x16 of 16x16] at 241,212 8"), icons(chat));
        // This moves ALL to OBJECTS, so the fallback for the unknown item and the weather action
        // icon are no longer drawn.
        ClientPreferences.get().cycleIconMode();
        assertEquals(List.of("minecraft:diamond at 163,200 8"), icons(suggest("/give @p ", "minecraft:diamond", "minecraft:mystery_box")));
        assertEquals(List.of(), icons(suggest("/weather ", "clear")));
    }

    @Test
    void zoomEnlargesTheChat() {
        // Set on the field without save, so the file keeps its earlier zoom.
        ClientPreferences.get().scale = 2f;
        MC.m_91152_(new ChatScreen(""));
        ChatComponent chat = MC.f_91065_.m_93076_();
        assertEquals(2.0, chat.m_93815_());
        assertEquals(320 - 16, chat.m_93813_());
        assertEquals(240 / 2 - 40, chat.m_93814_());
        chat.addMessage(Component.m_237113_("hello"), null);
        GuiGraphics graphics = new GuiGraphics();
        chat.m_280165_(graphics, 0, 0, 0);
        GuiGraphics.Drawn line = graphics.drawn.get(graphics.drawn.size() - 1);
        assertEquals("hello", line.what());
        // This works out to (240 − 80) / 2 × 2 − 16 = 144.
        assertEquals((240 - 80) / 2 * 2 - 16, line.y()); // the line sits 80px (40 zoomed) above the bottom
        // Only the point 8px below the line's y gives a result; 20px above it gives null.
        assertNotNull(chat.m_93800_(20, line.y() + 8));
        assertNull(chat.m_93800_(20, line.y() - 20));
    }

    @Test
    void zoomAndModeButtonsCycleWhereTheyAreDrawn() {
        ChatScreen chat = suggest("/give @p ", "minecraft:diamond");
        // At zoom 1 the point 300,230 lies in buttonHit's rectangle for a 320x240 chat, x 287 to
        // 316 and y 226 to 237, so zoom goes from 1 to 1.5.
        assertTrue(chat.m_6375_(300, 230, 0));
        assertEquals(1.5f, ClientPreferences.scale());
        // load reads the file again, so this proves the click also saved.
        assertEquals(1.5f, ClientPreferences.load().scale);
        // 213 is 320 / 1.5 rounded down.
        assertEquals(213, chat.f_96543_);
        assertEquals("/give @p ", chat.input().m_94155_());
        // At zoom 1.5, 290,205 becomes logical 193,136. In a 213x160 chat that is inside
        // modeButtonHit's x 180 to 209 and y 132 to 143, so the mode goes from ALL to OBJECTS.
        assertTrue(chat.m_6375_(290, 205, 0));
        assertEquals(IconMode.OBJECTS, ClientPreferences.load().iconMode);
        List<String> drawn = new ArrayList<>();
        for (GuiGraphics.Drawn d : draw(chat, 0, 0).drawn) drawn.add(d.what());
        assertTrue(drawn.contains("1.5x") && drawn.contains("minecraft:chest"));
        // Logical 40,153 is left of both buttons, so neither setting changes.
        assertTrue(chat.m_6375_(60, 230, 0)); // the input, scaled
        assertEquals(1.5f, ClientPreferences.scale());
        assertEquals(IconMode.OBJECTS, ClientPreferences.mode());

        chat = suggest("/give @p ", "minecraft:diamond");
        Rect2i box = chat.commandSuggestions.suggestions.rect();
        // Multiplying by the zoom gives a raw point that logical turns back into box + 5, inside
        // the first row. Applying that suggestion puts minecraft:diamond in place of the empty
        // word.
        assertTrue(chat.m_6375_((box.m_110085_() + 5) * 1.5, (box.m_110086_() + 5) * 1.5, 0));
        assertEquals("/give @p minecraft:diamond", chat.input().m_94155_());
    }

    @Test
    void suggestionsBoxFitsTheZoomedChat() {
        ClientPreferences.get().scale = 2f;
        String[] items = new String[10];
        for (int i = 0; i < items.length; i++) items[i] = "minecraft:item_" + i;
        Rect2i box = suggest("/give @p ", items).commandSuggestions.suggestions.rect();
        // The screen is 160x120: 7 rows fit, 96px of text and 13 of icon, right of it the buttons.
        assertEquals("x 10, y 18, width 110, height 84", box.toString());
    }

    @Test
    void ghostTextIsClippedToTheInput() {
        ChatScreen chat = suggest("/give @p ");
        String ghost = "minecraft:enchanted_golden_apple{display:{Name:'\"A very long name\"'}}";
        chat.input().m_94167_(ghost);
        GuiGraphics.Drawn drawn = null;
        // Keeps the last drawn text that is a prefix of the ghost, which is the clipped part.
        for (GuiGraphics.Drawn d : draw(chat, 0, 0).drawn) if (ghost.startsWith(d.what())) drawn = d;
        // 54 is the 9 characters of /give @p at 6px. This leaves (320 − 40 − 54 − 1) / 6 = 37
        // characters.
        assertEquals(ghost.substring(0, (320 - 40 - 54 - 1) / 6), drawn.what());
    }

    @Test
    void dragsAndReleasesAreMappedIntoTheZoomedChat() {
        ClientPreferences.get().scale = 2f;
        ChatScreen chat = suggest("");
        double[] dragged = new double[4];
        chat.m_7522_(new GuiEventListener() {
            @Override
            public boolean m_7979_(double x, double y, int button, double dx, double dy) {
                dragged[0] = x;
                dragged[1] = y;
                dragged[2] = dx;
                dragged[3] = dy;
                return true;
            }
        });
        chat.m_7897_(true);
        assertTrue(chat.m_7979_(100, 60, 0, 4, 2));
        // At zoom 2 both the position and the deltas are halved: 100,60 and 4,2 become 50,30 and
        // 2,1.
        assertEquals(List.of(50.0, 30.0, 2.0, 1.0), List.of(dragged[0], dragged[1], dragged[2], dragged[3]));
        assertTrue(chat.m_6348_(40, 230, 0)); // on the input at 20,115
        // Logical 20,50 is above the input, so the release is not taken.
        assertFalse(chat.m_6348_(40, 100, 0));
    }
}
