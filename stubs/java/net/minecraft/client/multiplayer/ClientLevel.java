// Stand-in for Minecraft 1.20.1's ClientLevel: the level's registries.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;

public class ClientLevel {
  private final RegistryAccess registryAccess;

  public ClientLevel(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

  /** registryAccess */
  public RegistryAccess m_9598_() { return registryAccess; }
}
