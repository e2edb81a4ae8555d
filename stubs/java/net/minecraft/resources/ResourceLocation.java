// Stand-in for Minecraft 1.20.1's ResourceLocation: a namespace:path id.
package net.minecraft.resources;

public class ResourceLocation {
  private final String namespace, path;

  public ResourceLocation(String namespace, String path) {
    this.namespace = namespace;
    this.path = path;
  }

  /** tryParse: null where the id holds a character that ids may not hold. */
  public static ResourceLocation m_135820_(String id) {
    int colon = id.indexOf(':');
    String namespace = colon > 0 ? id.substring(0, colon) : "minecraft", path = id.substring(colon + 1);
    // An empty path gives null here, while the game accepts it.
    return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9/._-]+") ? new ResourceLocation(namespace, path) : null;
  }

  /** getNamespace */
  public String m_135827_() { return namespace; }

  /** getPath */
  public String m_135815_() { return path; }

  @Override
  public boolean equals(Object o) { return o instanceof ResourceLocation && o.toString().equals(toString()); }

  @Override
  public int hashCode() { return toString().hashCode(); }

  @Override
  public String toString() { return namespace + ":" + path; }
}
