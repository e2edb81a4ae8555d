// Stand-in for Minecraft 1.20.1's AbstractWidget: a rectangle with a message that takes left clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
  protected int x, y, width, height;
  private Component message;

  protected AbstractWidget(int x, int y, int width, int height, Component message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  /** getMessage */
  public Component m_6035_() { return message; }

  /** setWidth */
  public void m_93674_(int width) { this.width = width; }

  /** onClick */
  public void m_5716_(double mouseX, double mouseY) {}

  @Override
  public boolean m_5953_(double mouseX, double mouseY) {
    return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }

  @Override
  public boolean m_6375_(double mouseX, double mouseY, int button) {
    // Unlike Minecraft's AbstractWidget, there is no active or visible check and no click sound
    // before onClick.
    if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
    m_5716_(mouseX, mouseY);
    return true;
  }

  @Override
  public boolean m_6348_(double mouseX, double mouseY, int button) { return button == 0; }
}
