package sydefen.commandicons.mixin;

import sydefen.commandicons.ClientPreferences;

import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Maps mouse coordinates from native screen space into the chat screen's scaled logical space,
 * so drags and releases in the chat land exactly where the enlarged chat is drawn.
 */
@Mixin(Screen.class)
public abstract class ChatPointerMixin extends AbstractContainerEventHandler {
  @Override
  public boolean m_7979_(double x, double y, int button, double dx, double dy) {
    if ((Object) this instanceof ChatScreen) {
      double s = ClientPreferences.scale();
      return super.m_7979_(x / s, y / s, button, dx / s, dy / s);
    }
    return super.m_7979_(x, y, button, dx, dy);
  }

  @Override
  public boolean m_6348_(double x, double y, int button) {
    if ((Object) this instanceof ChatScreen) {
      double s = ClientPreferences.scale();
      return super.m_6348_(x / s, y / s, button);
    }
    return super.m_6348_(x, y, button);
  }
}
