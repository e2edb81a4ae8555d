// Stand-in for Minecraft 1.20.1's CommandSuggestions: the suggestions box above the chat's input,
// laid out, drawn and clicked as vanilla does it. There is no command dispatcher here: what the
// server would suggest for the input is what a run puts in pendingSuggestions.
package net.minecraft.client.gui.components;

import com.mojang.brigadier.suggestion.Suggestion;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;

public class CommandSuggestions {
  final Screen screen;
  final EditBox input;
  final Font font;
  /** suggestionLineLimit */
  private final int f_93858_;
  private final boolean anchorToBottom;
  private final int fillColor;
  public List<Suggestion> pendingSuggestions = List.of();
  public SuggestionsList suggestions;

  public CommandSuggestions(Screen screen, EditBox input, Font font, int suggestionLineLimit, boolean anchorToBottom, int fillColor) {
    this.screen = screen;
    this.input = input;
    this.font = font;
    f_93858_ = suggestionLineLimit;
    this.anchorToBottom = anchorToBottom;
    this.fillColor = fillColor;
  }

  /** showSuggestions */
  public void m_93930_(boolean narrate) {
    if (pendingSuggestions.isEmpty()) return;
    int width = 0;
    for (Suggestion suggestion : pendingSuggestions) width = Math.max(width, font.m_92895_(suggestion.getText()));
    int start = pendingSuggestions.get(0).getRange().getStart();
    int x = Math.max(0, Math.min(input.m_94211_(start), input.m_94211_(0) + input.m_94210_() - width));
    // The list is used in the order given, while vanilla first moves the suggestions that begin
    // with the last typed word to the front.
    suggestions = new SuggestionsList(x, anchorToBottom ? screen.f_96544_ - 12 : 72, width, pendingSuggestions);
  }

  /** mouseClicked */
  public boolean m_93884_(double x, double y, int button) {
    return suggestions != null && suggestions.mouseClicked((int) x, (int) y, button);
  }

  public void render(GuiGraphics graphics, int mouseX, int mouseY) {
    if (suggestions != null) suggestions.m_280328_(graphics, mouseX, mouseY);
  }

  public class SuggestionsList {
    /** rect */
    private final Rect2i f_93947_;
    /** originalContents */
    private final String f_93948_;
    /** suggestionList */
    private final List<Suggestion> f_93949_;
    private int current;

    SuggestionsList(int x, int y, int width, List<Suggestion> list) {
      int rows = Math.min(list.size(), f_93858_);
      f_93947_ = new Rect2i(x - 1, anchorToBottom ? y - 3 - rows * 12 : y, width + 1, rows * 12);
      f_93948_ = input.m_94155_();
      f_93949_ = list;
      select(0);
    }

    public Rect2i rect() { return f_93947_; }

    /** render */
    public void m_280328_(GuiGraphics graphics, int mouseX, int mouseY) {
      // This stub ignores the mouse and always starts at the first suggestion, while vanilla
      // scrolls past the line limit and selects the row under the mouse.
      for (int i = 0; i < Math.min(f_93949_.size(), f_93858_); i++) {
        int y = f_93947_.m_110086_() + 12 * i;
        graphics.m_280509_(f_93947_.m_110085_(), y, f_93947_.m_110085_() + f_93947_.m_110090_(), y + 12, fillColor);
        graphics.m_280488_(font, f_93949_.get(i).getText(), f_93947_.m_110085_() + 1, y + 2, i == current ? 0xFFFFFF00 : 0xFFAAAAAA);
      }
    }

    public boolean mouseClicked(int x, int y, int button) {
      if (!f_93947_.m_110087_(x, y)) return false;
      // The clicked row is counted from the first suggestion, while vanilla adds its scroll
      // offset.
      int row = (y - f_93947_.m_110086_()) / 12;
      if (row < Math.min(f_93949_.size(), f_93858_)) {
        input.m_94144_(f_93949_.get(row).apply(f_93948_));
        select(row);
      }
      return true;
    }

    /** Makes a row the current one and shows the rest of it as the input's ghost text. */
    public void select(int row) {
      current = row;
      String value = input.m_94155_(), applied = f_93949_.get(row).apply(f_93948_);
      input.m_94167_(applied.startsWith(value) ? applied.substring(value.length()) : null);
    }
  }
}
