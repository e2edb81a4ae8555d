// Stand-in for Minecraft 1.20.1's Registry: the ids a run registers, and their values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
  private final Map<ResourceLocation, T> byId = new HashMap<>();

  public T register(String id, T value) {
    // An id that fails to parse is stored under a null key here, while the game's register throws
    // on such an id.
    byId.put(ResourceLocation.m_135820_(id), value);
    return value;
  }

  /** containsKey */
  public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }

  /** get */
  public T m_7745_(ResourceLocation id) { return byId.get(id); }

  /** getKey */
  public ResourceLocation m_7981_(T value) {
    for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) if (e.getValue() == value) return e.getKey();
    return null;
  }
}
