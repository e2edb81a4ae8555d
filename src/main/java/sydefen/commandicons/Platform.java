package sydefen.commandicons;

/**
 * Bridge from the shared (version-agnostic) icon engine to loader- or
 * MC-version-specific implementations.
 */
public interface Platform {

    /** Whether command input uses the legacy command syntax. */
    default boolean legacyCommandSyntax() { return false; }

    boolean hasItem(String id);

    boolean isBlock(String id);

    boolean isEntityType(String id);

    boolean isBiome(String id);

    boolean isEnchantment(String id);

    /** Resolves an id within a group to a texture ref. */
    TexRef resolveTex(String group, String id);

    /** Maps a wool colour name to an item id. */
    String woolItemId(String color);

    /** Builds an item stack for {@code itemId}. */
    Object createItemStack(String itemId);
}
