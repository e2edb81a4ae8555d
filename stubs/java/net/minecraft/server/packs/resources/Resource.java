// Stand-in for Minecraft 1.20.1's Resource: a file the resource manager found.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Resource {
  private final byte[] bytes;

  public Resource(byte[] bytes) { this.bytes = bytes; }

  /** open */
  public InputStream m_215507_() { return new ByteArrayInputStream(bytes); }
}
