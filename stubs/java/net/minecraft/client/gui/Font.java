// Stand-in for Minecraft 1.20.1's Font, monospaced: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
  /** width */
  public int m_92895_(String text) { return text.length() * 6; }

  /** plainSubstrByWidth: the longest start of the text that fits in the width */
  public String m_92834_(String text, int width) {
    return text.substring(0, Math.max(0, Math.min(text.length(), width / 6)));
  }
}
