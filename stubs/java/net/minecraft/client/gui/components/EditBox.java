// Stand-in for Minecraft 1.20.1's EditBox, as the chat's input uses it: no border, the cursor
// at the end of the text, the start of the text scrolled out when it is too long.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
  /** font */
  private final Font f_94092_;
  /** displayPos: the first character shown */
  private int f_94100_;
  private String value = "";
  private String suggestion;

  public EditBox(Font font, int x, int y, int width, int height, Component message) {
    super(x, y, width, height, message);
    f_94092_ = font;
  }

  /** setValue */
  public void m_94144_(String value) {
    this.value = value;
    f_94100_ = 0;
    while (f_94092_.m_92895_(value.substring(f_94100_)) > m_94210_()) f_94100_++;
  }

  /** getValue */
  public String m_94155_() { return value; }

  /** getInnerWidth */
  public int m_94210_() { return width; }

  /** setSuggestion: the ghost text after the value */
  public void m_94167_(String suggestion) { this.suggestion = suggestion; }

  /** getScreenX */
  public int m_94211_(int index) { return index > value.length() ? x : x + f_94092_.m_92895_(value.substring(0, index)); }

  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    String shown = f_94092_.m_92834_(value.substring(f_94100_), m_94210_());
    int end = graphics.m_280488_(f_94092_, shown, x, y, 0xFFE0E0E0);
    if (suggestion != null) graphics.m_280488_(f_94092_, suggestion, end - 1, y, 0xFF808080);
  }
}
