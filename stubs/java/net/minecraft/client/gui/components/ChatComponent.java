// Stand-in for Minecraft 1.20.1's ChatComponent: the chat history with the game's default chat
// options, laid out and hit-tested as vanilla does it, the constant 40 (the room left below the
// chat) included.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class ChatComponent {
  private record Line(Component content, GuiMessageTag tag) {}

  private final Minecraft minecraft;
  private final List<Line> lines = new ArrayList<>(); // newest first
  /** The chat options. */
  public double chatScale = 1, chatWidth = 1, chatHeightFocused = 1, chatHeightUnfocused = 0.4375;

  public ChatComponent(Minecraft minecraft) { this.minecraft = minecraft; }

  public void addMessage(Component message, GuiMessageTag tag) { lines.add(0, new Line(message, tag)); }

  /** render */
  public void m_280165_(GuiGraphics graphics, int tickCount, int mouseX, int mouseY) {
    float scale = (float) m_93815_();
    int width = (int) Math.ceil(m_93813_() / scale);
    int bottom = (int) Math.floor((minecraft.m_91268_().m_85446_() - 40) / scale);
    graphics.m_280168_().m_85836_();
    graphics.m_280168_().m_85841_(scale, scale, 1);
    graphics.m_280168_().m_252880_(4, 0, 0);
    for (int i = 0; i < m_93814_() / 9 && i < lines.size(); i++) {
      int y = bottom - i * 9;
      graphics.m_280509_(-4, y - 9, width + 8, y, 0x80000000);
      graphics.m_280488_(minecraft.f_91062_, lines.get(i).content().getString(), 0, y - 8, 0xFFFFFFFF);
    }
    graphics.m_280168_().m_85849_();
  }

  /** getScale */
  public double m_93815_() { return chatScale; }

  /** getWidth */
  public int m_93813_() { return (int) Math.floor(chatWidth * 280 + 40); }

  /** getHeight */
  public int m_93814_() {
    return (int) Math.floor((minecraft.f_91080_ instanceof ChatScreen ? chatHeightFocused : chatHeightUnfocused) * 160 + 20);
  }

  /** screenToChatY */
  public double m_240485_(double y) { return (minecraft.m_91268_().m_85446_() - y - 40.0) / m_93815_(); }

  /** The history line at a screen point, or -1. */
  private int lineAt(double x, double y) {
    double chatX = x / m_93815_() - 4, chatY = m_240485_(y);
    int line = (int) Math.floor(chatY / 9);
    boolean inside = chatX >= -4 && chatX <= Math.floor(m_93813_() / m_93815_()) && chatY >= 0;
    return inside && line < Math.min(m_93814_() / 9, lines.size()) ? line : -1;
  }

  /** getClickedComponentStyleAt */
  public Style m_93800_(double x, double y) {
    int line = lineAt(x, y);
    return line < 0 ? null : lines.get(line).content().m_7383_();
  }

  /** getMessageTagAt */
  public GuiMessageTag m_240463_(double x, double y) {
    int line = lineAt(x, y);
    return line < 0 ? null : lines.get(line).tag();
  }

  /** rescaleChat: vanilla wraps the history anew; this one wraps nothing, so there is nothing to redo. */
  public void m_93769_() {}
}
