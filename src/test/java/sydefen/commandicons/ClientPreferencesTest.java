/*
 * Covers ClientPreferences: cycling the zoom and the icon mode, the saved file, the button hit
 * rectangles, and which icons each mode shows. Each test resets the shared singleton through
 * Game.start. The tests read and write the same config/commandicons.properties file that the class
 * uses, relative to the working directory.
 */
package sydefen.commandicons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientPreferencesTest {
    /**
     * Must match ClientPreferences' own path so that the hand-written files below are the ones
     * load reads.
     */
    private static final Path FILE = Paths.get("config", "commandicons.properties");

    @BeforeEach
    void defaults() throws Exception {
        Game.start();
    }

    @Test
    void chatButtonsCycleZoomAndModeAndSave() {
        // Starting from the default 1, the zoom cycles 1.5, 2, 1. scaleText drops the fraction of
        // whole zooms, so 2f prints as 2 and not 2.0.
        String[] zooms = {"1.5", "2", "1"};
        for (String zoom : zooms) {
            ClientPreferences.cycle();
            assertEquals(zoom, ClientPreferences.scaleText());
            assertEquals(Float.parseFloat(zoom), ClientPreferences.load().scale);
        }
        IconMode[] modes = {IconMode.OBJECTS, IconMode.OFF, IconMode.ALL};
        for (IconMode mode : modes) {
            ClientPreferences.cycleMode();
            assertEquals(mode, ClientPreferences.mode());
            assertEquals(mode, ClientPreferences.load().iconMode);
            assertEquals(mode != IconMode.OFF, ClientPreferences.icons());
        }
    }

    @Test
    void buttonsAreHitOnlyWhereTheyAreDrawnAndShown() {
        // With width 200 and height 100 the zoom button is x 167 up to, but not including, 197 and
        // y 86 up to 98. So 166.9, 197 and y 98 fall outside.
        assertTrue(ClientPreferences.buttonHit(167, 86, 200, 100));
        assertTrue(ClientPreferences.buttonHit(196.9, 97.9, 200, 100));
        assertFalse(ClientPreferences.buttonHit(166.9, 90, 200, 100));
        assertFalse(ClientPreferences.buttonHit(197, 90, 200, 100));
        assertFalse(ClientPreferences.buttonHit(180, 98, 200, 100));
        assertTrue(ClientPreferences.modeButtonHit(167, 72, 200, 100));
        // The mode button is y 72 up to 84, so 84 and 86 are in the 2px gap or on the zoom button.
        assertFalse(ClientPreferences.modeButtonHit(180, 84, 200, 100));
        assertFalse(ClientPreferences.modeButtonHit(180, 86, 200, 100));
        ClientPreferences.get().setScaleButtonVisible(false);
        assertFalse(ClientPreferences.buttonHit(180, 90, 200, 100));
        // anyButton stays true while the mode button still shows.
        assertTrue(ClientPreferences.anyButton());
        ClientPreferences.get().setIconModeButtonVisible(false);
        assertFalse(ClientPreferences.modeButtonHit(180, 75, 200, 100));
        assertFalse(ClientPreferences.anyButton());
        ClientPreferences.get().cycleScale();
        // After one cycle the zoom is 1.5, and floor(100 / 1.5) = 66.
        assertEquals(66, ClientPreferences.logical(100));
    }

    @Test
    void eachModeShowsItsIcons() {
        IconResolver.Icon thing = IconResolver.Icon.item("diamond");
        IconResolver.Icon action = thing.asAction();
        IconResolver.Icon fallback = IconResolver.Icon.FALLBACK;
        // In ALL every icon shows. In OBJECTS only icons whose object flag is set show, which
        // rules out actions and the fallback. In OFF none show.
        assertTrue(ClientPreferences.shows(thing) && ClientPreferences.shows(action) && ClientPreferences.shows(fallback));
        ClientPreferences.get().cycleIconMode();
        assertTrue(ClientPreferences.shows(thing));
        assertFalse(ClientPreferences.shows(action) || ClientPreferences.shows(fallback));
        ClientPreferences.get().cycleIconMode();
        assertFalse(ClientPreferences.shows(thing));
    }

    @Test
    void savedSettingsLoadBackAndBadOnesGiveDefaults() throws Exception {
        ClientPreferences prefs = ClientPreferences.get();
        prefs.cycleScale();
        // Two cycles from the default 1 give 2.
        prefs.cycleScale();
        prefs.cycleIconMode();
        prefs.setScaleButtonVisible(false);
        prefs.setIconModeButtonVisible(false);
        ClientPreferences.save();
        ClientPreferences loaded = ClientPreferences.load();
        assertEquals(2f, loaded.scale);
        assertEquals(IconMode.OBJECTS, loaded.iconMode);
        assertFalse(loaded.scaleButton || loaded.modeButton);

        // Each value is bad in its own way. 3 is not in the zoom table, NONE is no IconMode name,
        // and no or empty is not the exact string false. So every key keeps its default.
        Files.writeString(FILE, "scale=3\niconMode=NONE\nscaleButton=no\nmodeButton=\n");
        loaded = ClientPreferences.load();
        assertEquals(1f, loaded.scale);
        assertEquals(IconMode.ALL, loaded.iconMode);
        assertTrue(loaded.scaleButton && loaded.modeButton);

        Files.writeString(FILE, "scale=2\nmodeButton=false\\u00zz\n");
        loaded = ClientPreferences.load();
        assertEquals(1f, loaded.scale);
        assertTrue(loaded.modeButton);
    }
}
