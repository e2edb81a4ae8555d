// Stand-in for Minecraft 1.20.1's ResourceManager: the files a run adds (the game's assets),
// then the assets of the mods on the class path.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
  private final Map<ResourceLocation, byte[]> files = new HashMap<>();

  public void add(ResourceLocation id, byte[] bytes) { files.put(id, bytes); }

  /** getResource */
  public Optional<Resource> m_213713_(ResourceLocation id) {
    byte[] bytes = files.get(id);
    if (bytes == null) {
      try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + id.m_135827_() + "/" + id.m_135815_())) {
        bytes = in == null ? null : in.readAllBytes();
      } catch (IOException e) {
        bytes = null;
      }
    }
    return Optional.ofNullable(bytes).map(Resource::new);
  }
}
