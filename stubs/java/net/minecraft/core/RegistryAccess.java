// Stand-in for Minecraft 1.20.1's RegistryAccess: a level's registries by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
  private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

  public <E> RegistryAccess add(ResourceKey<? extends Registry<E>> key, Registry<E> registry) {
    registries.put(key, registry);
    return this;
  }

  /** registry */
  @SuppressWarnings("unchecked")
  public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
    return Optional.ofNullable((Registry<E>) registries.get(key));
  }
}
