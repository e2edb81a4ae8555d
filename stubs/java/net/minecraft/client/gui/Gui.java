// Stand-in for Minecraft 1.20.1's Gui: holds the chat.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
  private final ChatComponent chat;

  public Gui(Minecraft minecraft) { chat = new ChatComponent(minecraft); }

  /** getChat */
  public ChatComponent m_93076_() { return chat; }
}
