// Stand-in for Minecraft 1.20.1's LocalPlayer: the player's connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer {
  /** connection */
  public final ClientPacketListener f_108617_;

  public LocalPlayer(ClientPacketListener connection) { f_108617_ = connection; }
}
