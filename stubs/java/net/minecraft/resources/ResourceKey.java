// Stand-in for Minecraft 1.20.1's ResourceKey: names a registry.
package net.minecraft.resources;

/**
 * With no equals or hashCode, keys match only as the same object, while the game interns keys made
 * through create.
 */
public class ResourceKey<T> {
  private final ResourceLocation location;

  public ResourceKey(ResourceLocation location) { this.location = location; }
}
