// Stand-in for Minecraft 1.20.1's Screen: its size, widgets, layout and closing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * renderBackground fills one colour here, while the game draws a gradient over a level and the
 * dirt background without one.
 */
public class Screen extends AbstractContainerEventHandler implements Renderable {
  /** title */
  protected final Component f_96539_;
  /** minecraft */
  protected Minecraft f_96541_;
  /** font */
  protected Font f_96547_;
  /** width, height */
  public int f_96543_, f_96544_;
  private final List<GuiEventListener> children = new ArrayList<>();
  private final List<Renderable> renderables = new ArrayList<>();
  private boolean initialized;

  protected Screen(Component title) { f_96539_ = title; }

  @Override
  public List<? extends GuiEventListener> m_6702_() { return children; }

  /** init(Minecraft, int, int): lays the screen out for a window */
  public final void m_6575_(Minecraft minecraft, int width, int height) {
    f_96541_ = minecraft;
    f_96547_ = minecraft.f_91062_;
    f_96543_ = width;
    f_96544_ = height;
    if (initialized) m_232761_();
    else m_7856_();
    initialized = true;
  }

  /** init */
  protected void m_7856_() {}

  /** rebuildWidgets */
  protected void m_232761_() {
    m_169413_();
    m_7522_(null);
    m_7856_();
  }

  /** clearWidgets */
  protected void m_169413_() {
    children.clear();
    renderables.clear();
  }

  /** addRenderableWidget */
  protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
    renderables.add(widget);
    return m_7787_(widget);
  }

  /** addWidget */
  protected <T extends GuiEventListener> T m_7787_(T widget) {
    children.add(widget);
    return widget;
  }

  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    for (Renderable renderable : renderables) renderable.m_88315_(graphics, mouseX, mouseY, delta);
  }

  /** renderBackground */
  public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

  /** onClose */
  public void m_7379_() { f_96541_.m_91152_(null); }

  /** resize */
  public void m_6574_(Minecraft minecraft, int width, int height) { m_6575_(minecraft, width, height); }
}
