package sydefen.commandicons;

/**
 * Pure parsing of vanilla resource identifiers — {@code minecraft:<path>} / {@code <path>}.
 *
 * <p>Side-effect-free: it touches no Minecraft classes.
 */
public final class ResourceIds {
  private ResourceIds() {}

  /**
   * The id token — the {@code namespace:path} up to any {@code [} or {@code {} suffix. Returns
   * {@code ""} for a tag ref.
   */
  public static String token(String v) {
    if (v == null) return "";
    String t = v.trim();
    if (t.startsWith("#")) return "";
    int b = t.indexOf('['), c = t.indexOf('{');
    int cut = b < 0 ? c : (c < 0 ? b : Math.min(b, c));
    return cut < 0 ? t : t.substring(0, cut);
  }

  /** Qualified {@code namespace:path}, or {@code null} when there is no usable id. */
  public static String qualify(String v) {
    String id = token(v);
    if (id.length() == 0) return null;
    return id.indexOf(':') < 0 ? "minecraft:" + id : id;
  }

  /** The namespace of an id ({@code "minecraft"} for a bare path); {@code ""} if unparseable. */
  public static String namespace(String v) {
    String id = qualify(v);
    return id == null ? "" : id.substring(0, id.indexOf(':'));
  }

  /** The path of an id ({@code "iron_sword"} for {@code "minecraft:iron_sword"}); {@code ""} if unparseable. */
  public static String path(String v) {
    String id = qualify(v);
    return id == null ? "" : id.substring(id.indexOf(':') + 1);
  }
}
