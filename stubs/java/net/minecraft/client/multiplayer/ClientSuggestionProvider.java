// Stand-in for Minecraft 1.20.1's ClientSuggestionProvider: names from the connection's player list.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.List;

/**
 * getOnlinePlayerNames returns an unmodifiable copy here, while the game returns a new ArrayList.
 */
public class ClientSuggestionProvider {
  private final ClientPacketListener connection;

  ClientSuggestionProvider(ClientPacketListener connection) { this.connection = connection; }

  /** getOnlinePlayerNames */
  public Collection<String> m_5982_() { return List.copyOf(connection.playerNames); }
}
