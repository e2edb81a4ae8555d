// Stand-in for Minecraft 1.20.1's AbstractContainerEventHandler: hands mouse events to its children.
package net.minecraft.client.gui.components.events;

import java.util.List;

public abstract class AbstractContainerEventHandler implements GuiEventListener {
  /**
   * This stub only stores the child, while vanilla's setFocused also tells the old child it lost
   * focus and the new child it gained it.
   */
  private GuiEventListener focused;
  private boolean dragging;

  /** children */
  public abstract List<? extends GuiEventListener> m_6702_();

  /** setFocused */
  public void m_7522_(GuiEventListener listener) { focused = listener; }

  /** setDragging */
  public void m_7897_(boolean dragging) { this.dragging = dragging; }

  @Override
  public boolean m_6375_(double x, double y, int button) {
    for (GuiEventListener child : m_6702_()) {
      if (child.m_6375_(x, y, button)) {
        m_7522_(child);
        if (button == 0) m_7897_(true);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean m_6348_(double x, double y, int button) {
    m_7897_(false);
    for (GuiEventListener child : m_6702_()) if (child.m_5953_(x, y)) return child.m_6348_(x, y, button);
    return false;
  }

  @Override
  public boolean m_7979_(double x, double y, int button, double dx, double dy) {
    return focused != null && dragging && button == 0 && focused.m_7979_(x, y, button, dx, dy);
  }
}
