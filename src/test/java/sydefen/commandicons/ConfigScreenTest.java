/*
 * Opens the config screen that the mod registers with Forge, clicks its buttons, and checks the
 * saved settings, the button labels and the return to the parent screen.
 */
package sydefen.commandicons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    private static List<String> labels(Screen screen) {
        List<String> labels = new ArrayList<>();
        // The cast requires every child of the screen to be a Button.
        for (GuiEventListener child : screen.m_6702_()) labels.add(((Button) child).m_6035_().getString());
        return labels;
    }

    @Test
    void theRegisteredScreenChangesSavesAndGoesBack() throws Exception {
        Game.start();
        Screen parent = new ChatScreen("");
        MC.m_91152_(parent);
        // Fetches the screen factory that the mod registered on its container and builds the
        // screen with the chat as its parent.
        Screen screen = ModList.get().getModContainerById("commandicons").get()
                .getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).get().screenFunction().apply(MC, parent);
        MC.m_91152_(screen);
        screen.m_6375_(100, 110, 0); // "Icons", the third button from y 56
        assertEquals(IconMode.OBJECTS, ClientPreferences.load().iconMode);
        // y 86 lands on the second button, the scale button toggle, turning it OFF and saving.
        screen.m_6375_(100, 86, 0);
        assertEquals(false, ClientPreferences.load().scaleButton);
        assertEquals(List.of("Chat scale: 1x", "Scale button: OFF", "Icons: Objects", "Icon mode button: ON", "Done"),
                labels(screen));
        screen.m_6375_(100, 165, 0);
        // y 165 lands on Done, which brings back the same parent instance.
        assertSame(parent, MC.f_91080_);
    }
}
