package sydefen.commandicons;

import example.CommandIconsExample;

/** The stand-in game with the mod loaded, as the example starts it. */
final class Game {
    private Game() {}

    /** Starts the game once, and puts the settings back to their defaults. */
    static void start() throws Exception {
        CommandIconsExample.startGame();
        // The fields are set directly, so this writes nothing to the settings file.
        ClientPreferences prefs = ClientPreferences.get();
        prefs.scale = 1f;
        prefs.scaleButton = true;
        prefs.iconMode = IconMode.ALL;
        prefs.modeButton = true;
    }
}
