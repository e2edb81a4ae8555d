// Stand-in for Minecraft 1.20.1's ClientPacketListener: the connection's player list.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashSet;
import java.util.Set;

public class ClientPacketListener {
  final Set<String> playerNames = new LinkedHashSet<>();
  private final ClientSuggestionProvider suggestionsProvider = new ClientSuggestionProvider(this);

  /** A player joins the list, as the server's player info packet does. */
  public void addPlayer(String name) { playerNames.add(name); }

  /** getSuggestionsProvider */
  public ClientSuggestionProvider m_105137_() { return suggestionsProvider; }
}
