// Stand-in for Minecraft 1.20.1's Window: its size in GUI pixels, which a run sets.
package com.mojang.blaze3d.platform;

public class Window {
  public int guiScaledWidth = 320, guiScaledHeight = 240;

  /** getGuiScaledWidth */
  public int m_85445_() { return guiScaledWidth; }

  /** getGuiScaledHeight */
  public int m_85446_() { return guiScaledHeight; }
}
