// Stand-in for Minecraft 1.20.1's GuiEventListener.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
  /** mouseClicked */
  default boolean m_6375_(double x, double y, int button) { return false; }

  /** mouseReleased */
  default boolean m_6348_(double x, double y, int button) { return false; }

  /** mouseDragged */
  default boolean m_7979_(double x, double y, int button, double dx, double dy) { return false; }

  /** isMouseOver */
  default boolean m_5953_(double x, double y) { return false; }
}
