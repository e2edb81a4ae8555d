// Stand-in for Minecraft 1.20.1's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
  private final OnPress onPress;

  protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
    super(x, y, width, height, message);
    this.onPress = onPress;
  }

  /** builder */
  public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

  /** onPress */
  public void m_5691_() { onPress.m_93750_(this); }

  @Override
  public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    // A flat fill here; Minecraft's Button draws its textured button sprite instead.
    graphics.m_280509_(x, y, x + width, y + height, 0xFF555555);
    graphics.m_280137_(Minecraft.m_91087_().f_91062_, m_6035_().getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
  }

  public interface OnPress {
    /** onPress */
    void m_93750_(Button button);
  }

  public static class Builder {
    private final Component message;
    private final OnPress onPress;
    private int x, y, width = 150, height = 20;

    Builder(Component message, OnPress onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    /** bounds */
    public Builder m_252987_(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    /** build */
    public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
  }
}
