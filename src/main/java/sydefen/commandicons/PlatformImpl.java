package sydefen.commandicons;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft-backed {@link Platform} bridge.
 *
 * <p>Answers registry membership questions (is {@code minecraft:sword} a real item? an entity
 * type? a biome?), bridges vanilla asset paths to {@link TexRef}s for display, and builds item
 * stacks for item icons.
 */
public final class PlatformImpl implements Platform {

  /**
   * The only instance; the constructor below is private, so all callers share this one.
   */
  public static final PlatformImpl INSTANCE = new PlatformImpl();

  /** Chat color to vanilla wool, for the mono tint glyph. */
  private static final Map<String, String> WOOL_BY_CHAT_COLOR = new HashMap<>();

  static {
    // Several chat colors share a wool (blue and dark_blue, red and dark_red, purple and
    // light_purple), so the map cannot be reversed. Colors not listed here make woolItemId return
    // null.
    WOOL_BY_CHAT_COLOR.put("black", "black_wool");
    WOOL_BY_CHAT_COLOR.put("dark_blue", "blue_wool");
    WOOL_BY_CHAT_COLOR.put("dark_green", "green_wool");
    WOOL_BY_CHAT_COLOR.put("dark_aqua", "cyan_wool");
    WOOL_BY_CHAT_COLOR.put("dark_red", "red_wool");
    WOOL_BY_CHAT_COLOR.put("dark_purple", "purple_wool");
    WOOL_BY_CHAT_COLOR.put("gray", "light_gray_wool");
    WOOL_BY_CHAT_COLOR.put("dark_gray", "gray_wool");
    WOOL_BY_CHAT_COLOR.put("blue", "blue_wool");
    WOOL_BY_CHAT_COLOR.put("green", "lime_wool");
    WOOL_BY_CHAT_COLOR.put("aqua", "light_blue_wool");
    WOOL_BY_CHAT_COLOR.put("red", "red_wool");
    WOOL_BY_CHAT_COLOR.put("light_purple", "purple_wool");
    WOOL_BY_CHAT_COLOR.put("yellow", "yellow_wool");
    WOOL_BY_CHAT_COLOR.put("white", "white_wool");
    WOOL_BY_CHAT_COLOR.put("gold", "orange_wool");
  }

  private PlatformImpl() {}

  private static ResourceLocation parse(String id) {
    String qualified = ResourceIds.qualify(id);
    // A null from ResourceIds.qualify becomes null here, and every caller treats that as "not
    // found".
    return qualified == null ? null : ResourceLocation.m_135820_(qualified);
  }

  /** Whether {@code id} resolves to an entry in {@code registry}. */
  private static boolean in(Registry<?> registry, String id) {
    ResourceLocation loc = parse(id);
    return loc != null && registry.m_7804_(loc);
  }

  /** Whether a {@code textures/<path>} asset (e.g. {@code particle/heart.png}) exists. */
  private static boolean hasTexture(String path) {
    // Paths are always looked up in the minecraft namespace, so "particle/heart.png" becomes
    // "minecraft:textures/particle/heart.png".
    ResourceLocation loc = ResourceLocation.m_135820_("minecraft:textures/" + path);
    if (loc == null) {
      return false;
    }
    // Any exception from the lookup is reported as a missing texture instead of being thrown to
    // the caller.
    try {
      return Minecraft.m_91087_().m_91098_().m_213713_(loc).isPresent();
    } catch (Exception e) {
      return false;
    }
  }

  /** Whether {@code id} resolves to an item (a known registry entry). */
  @Override
  public boolean hasItem(String id) {
    return in(BuiltInRegistries.f_257033_, id);
  }

  @Override
  public boolean isBlock(String id) {
    return in(BuiltInRegistries.f_256975_, id);
  }

  @Override
  public boolean isEntityType(String id) {
    return in(BuiltInRegistries.f_256780_, id);
  }

  @Override
  public boolean isBiome(String id) {
    Minecraft mc = Minecraft.m_91087_();
    // Biomes come from the loaded world's registries, not the built-in ones, so with no world this
    // is always false.
    if (mc.f_91073_ == null) {
      return false;
    }
    ResourceLocation loc = parse(id);
    if (loc == null) {
      return false;
    }
    // A missing registry or any exception gives false.
    try {
      return mc
          .f_91073_
          .m_9598_()
          .m_6632_(Registries.f_256952_)
          .map(r -> r.m_7804_(loc))
          .orElse(false);
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean isEnchantment(String id) {
    return in(BuiltInRegistries.f_256876_, id);
  }

  /**
   * Probe vanilla for the sub-region a renderable context references. Each branch verifies the
   * asset actually exists before yielding a {@link TexRef}, so a missing .png yields {@code null}.
   */
  @Override
  public TexRef resolveTex(String key, String arg) {
    // Two asset layouts are tried in order; the first path that exists wins, and null comes back
    // if neither does.
    if ("sun".equals(key)) {
      return hasTexture("environment/sun.png")
          ? new TexRef("environment/sun.png", 0, 0, 32, 32, 32, 32)
          : (hasTexture("environment/celestial/sun.png")
              ? new TexRef("environment/celestial/sun.png", 0, 0, 32, 32, 32, 32)
              : null);
    }
    if ("moon".equals(key)) {
      return hasTexture("environment/moon_phases.png")
          ? new TexRef("environment/moon_phases.png", 0, 0, 32, 32, 128, 64)
          : (hasTexture("environment/celestial/moon/full_moon.png")
              ? new TexRef("environment/celestial/moon/full_moon.png", 0, 0, 32, 32, 32, 32)
              : null);
    }
    if ("rain".equals(key)) {
      return hasTexture("environment/rain.png")
          ? new TexRef("environment/rain.png", 0, 0, 16, 16, 64, 256)
          : null;
    }
    if ("lightning".equals(key)) {
      return hasTexture("entity/lightning_bolt.png")
          ? new TexRef("entity/lightning_bolt.png")
          : null;
    }
    // With a null arg, particle, wool and block fall through to the final null.
    if ("particle".equals(key) && arg != null) {
      String p = "particle/" + arg + ".png";
      return hasTexture(p) ? new TexRef(p) : null;
    }
    // The arg is a color prefix, so "red" looks for block/red_wool.png.
    if ("wool".equals(key) && arg != null) {
      String p = "block/" + arg + "_wool.png";
      return hasTexture(p) ? new TexRef(p) : null;
    }
    if ("barrier".equals(key)) {
      return hasTexture("block/barrier.png")
          ? new TexRef("block/barrier.png")
          : null;
    }
    if ("block".equals(key) && arg != null) {
      String p = "block/" + arg + ".png";
      return hasTexture(p) ? new TexRef(p) : null;
    }
    return null;
  }

  @Override
  public String woolItemId(String chatColor) {
    return WOOL_BY_CHAT_COLOR.get(chatColor);
  }

  /** The real {@link ItemStack} for {@code id}, or {@code null} if the id is not a registered item. */
  @Override
  public Object createItemStack(String id) {
    ResourceLocation loc = parse(id);
    // The item is confirmed registered before the lookup, and a null lookup result is still
    // rejected.
    if (loc == null || !BuiltInRegistries.f_257033_.m_7804_(loc)) {
      return null;
    }
    Item item = BuiltInRegistries.f_257033_.m_7745_(loc);
    if (item == null) {
      return null;
    }
    return new ItemStack(item);
  }
}
