// Stand-in for Minecraft 1.20.1's Minecraft: one instance whose screen, window size, level,
// player and chat a run sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();

  /** screen */
  public Screen f_91080_;
  /** level */
  public ClientLevel f_91073_;
  /** player */
  public LocalPlayer f_91074_;
  /** font */
  public final Font f_91062_ = new Font();
  /** gui */
  public final Gui f_91065_ = new Gui(this);

  private final Window window = new Window();
  private final ResourceManager resourceManager = new ResourceManager();
  private final TextureManager textureManager = new TextureManager();

  /** getInstance */
  public static Minecraft m_91087_() { return INSTANCE; }

  /** getWindow */
  public Window m_91268_() { return window; }

  /** getResourceManager */
  public ResourceManager m_91098_() { return resourceManager; }

  /** getTextureManager */
  public TextureManager m_91097_() { return textureManager; }

  /** setScreen: the new screen is laid out for the window */
  public void m_91152_(Screen screen) {
    f_91080_ = screen;
    if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
  }
}
