// Stand-in for Minecraft 1.20.1's ChatScreen: the input line and its suggestions box, with the
// calls of vanilla's render, mouseClicked and getComponentStyleAt.
package net.minecraft.client.gui.screens;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class ChatScreen extends Screen {
  /** input */
  protected EditBox f_95573_;
  public CommandSuggestions commandSuggestions;
  private final String initial;

  public ChatScreen(String initial) {
    super(Component.m_237113_("Chat screen"));
    this.initial = initial;
  }

  public EditBox input() { return f_95573_; }

  /** init */
  @Override
  protected void m_7856_() {
    f_95573_ = new EditBox(f_96547_, 4, f_96544_ - 12, f_96543_ - 4, 12, Component.m_237113_("chat"));
    f_95573_.m_94144_(initial);
    m_7787_(f_95573_);
    commandSuggestions = new CommandSuggestions(this, f_95573_, f_96547_, 10, true, 0xD0000000);
    m_7522_(f_95573_);
  }

  /** resize: what was typed stays */
  @Override
  public void m_6574_(Minecraft minecraft, int width, int height) {
    String value = f_95573_.m_94155_();
    m_6575_(minecraft, width, height);
    f_95573_.m_94144_(value);
  }

  /** mouseClicked */
  @Override
  public boolean m_6375_(double x, double y, int button) {
    if (commandSuggestions.m_93884_((int) x, (int) y, button)) return true;
    return f_95573_.m_6375_(x, y, button) || super.m_6375_(x, y, button);
  }

  /** getComponentStyleAt */
  private Style m_232701_(double x, double y) { return f_96541_.f_91065_.m_93076_().m_93800_(x, y); }

  /** render */
  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    graphics.m_280509_(2, f_96544_ - 14, f_96543_ - 2, f_96544_ - 2, 0x80000000);
    f_95573_.m_88315_(graphics, mouseX, mouseY, delta);
    super.m_88315_(graphics, mouseX, mouseY, delta);
    commandSuggestions.render(graphics, mouseX, mouseY);
    // Vanilla draws the tooltip of the tag, else the hover text of the style, under the mouse.
    GuiMessageTag tag = f_96541_.f_91065_.m_93076_().m_240463_(mouseX, mouseY);
    if (tag == null) m_232701_(mouseX, mouseY);
  }
}
