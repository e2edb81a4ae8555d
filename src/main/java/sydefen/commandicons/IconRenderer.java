/*
 * Draws small command-suggestion icons and the icon-mode toggle button. draw resolves an icon
 * through IconResolver from the typed line and the suggestion. drawIcon then renders either an
 * item stack at half scale or a texture region stretched to SIZE by SIZE, and falls back to
 * drawFallback when neither works. drawFallback acts only in IconMode.ALL, and it tries the
 * fallback model item before the bundled fallback texture. Texture sizes that a TexRef does not
 * carry are read from the resource once and kept in DIM_CACHE.
 */
package sydefen.commandicons;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.ItemStack;

public final class IconRenderer {

    /**
     * Edge length in pixels of a drawn icon; texture scale factors are derived from it, while the
     * item path uses a fixed 0.5 factor, so changing it rescales textures only.
     */
    public static final int SIZE = 8;
    /**
     * With SIZE 8 and GAP 3, WIDTH_EXTRA works out to 8 + 3 + 2 = 13 pixels.
     */
    public static final int GAP = 3;
    /** Extra width the popup must reserve for the icon before the command text. */
    public static final int WIDTH_EXTRA = SIZE + GAP + 2;

    /**
     * Bundled texture in the commandicons namespace, used by drawFallbackTexture and assumed to be
     * 16 by 16 when its size cannot be read.
     */
    private static final ResourceLocation FALLBACK =
            new ResourceLocation("commandicons", "textures/fallback.png");

    /**
     * Width and height keyed by the location string, filled only on successful reads, so a missing
     * texture is looked up again on every call; a plain HashMap with no locking.
     */
    private static final Map<String, int[]> DIM_CACHE = new HashMap<>();

    private IconRenderer() {}

    /** Draws the icon (if enabled and resolvable) for the given suggestion at (x, y). */
    public static void draw(GuiGraphics g, String inputLine, String suggestion, int x, int y) {
        // When icons are turned off, nothing is drawn, not even the fallback.
        if (!ClientPreferences.icons()) return;
        try {
            IconResolver.Icon icon = IconResolver.resolve(inputLine, suggestion, PlatformImpl.INSTANCE,
                    playerNames());
            // Resolved icons that the current preferences filter out are skipped without a
            // placeholder.
            if (ClientPreferences.shows(icon)) drawIcon(g, icon, x, y);
        } catch (RuntimeException ex) {
            // A resolver failure still shows a placeholder, but only in ALL mode; drawFallback
            // checks the same mode again.
            if (ClientPreferences.mode() == IconMode.ALL) drawFallback(g, x, y);
        }
    }

    /** Checks a name against the player names known to the local player's connection. */
    private static Predicate<String> playerNames() {
        // The lookup runs each time the predicate is tested, so it sees the connection's current
        // list rather than a snapshot.
        return name -> {
            Minecraft mc = Minecraft.m_91087_();
            // With f_91074_ null there is no connection to ask, so every name is rejected.
            if (mc.f_91074_ == null) return false;
            try {
                return mc.f_91074_.f_108617_.m_105137_().m_5982_().contains(name);
            } catch (Exception ignored) {
                // Any failure while reaching the list counts as an unknown name instead of
                // breaking rendering.
                return false;
            }
        };
    }

    private static void drawIcon(GuiGraphics g, IconResolver.Icon icon, int x, int y) {
        switch (icon.kind) {
            case IconResolver.Icon.KIND_ITEM:
                // createItemStack returns Object so the shared Platform interface needs no game
                // types; anything that is not an ItemStack falls through to the fallback.
                Object stackObj = PlatformImpl.INSTANCE.createItemStack(icon.itemId);
                if (stackObj instanceof ItemStack) {
                    ItemStack stack = (ItemStack) stackObj;
                    // Stacks for which m_41619_ is true go to the fallback instead of being drawn.
                    if (!stack.m_41619_()) {
                        // This call and the m_85849_ call in finally always run as a pair, so the
                        // transforms below affect only this icon even when drawing throws.
                        g.m_280168_().m_85836_();
                        try {
                            // Item icon size: scale the 16px icon to our 8px SIZE.
                            g.m_280168_().m_252880_(x, y, 0.0F);
                            g.m_280168_().m_85841_(0.5f, 0.5f, 0.5f);
                            g.m_280480_(stack, 0, 0);
                        } finally {
                            g.m_280168_().m_85849_();
                        }
                        // Returning here skips the fallback, which is reached only for
                        // non-ItemStack results or m_41619_ stacks.
                        return;
                    }
                }
                drawFallback(g, x, y);
                break;
            case IconResolver.Icon.KIND_TEXTURE:
                // drawTexture reports failure instead of throwing, so a bad texture ref ends in
                // the fallback.
                if (!drawTexture(g, icon.tex, x, y)) drawFallback(g, x, y);
                break;
            default:
                // Unknown kinds also get the fallback, which draws nothing outside ALL mode.
                drawFallback(g, x, y);
                break;
        }
    }

    /**
     * Draws {@code ref} region stretched to SIZE x SIZE at (x, y).
     *
     * @return true if the texture was bound and drawn
     */
    private static boolean drawTexture(GuiGraphics g, TexRef ref, int x, int y) {
        try {
            // Texture paths are always looked up in the minecraft namespace.
            ResourceLocation id = new ResourceLocation("minecraft", ref.resourcePath());
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            tm.m_118506_(id);

            // Determine full texture dimensions for UV math + scaling.
            int texW = ref.texW, texH = ref.texH;
            // A TexRef with a non-positive texW or texH asks for the real size from the resource;
            // if that cannot be read, nothing is drawn and false is returned.
            if (texW <= 0 || texH <= 0) {
                int[] dims = dims(id);
                if (dims == null) return false;
                texW = dims[0];
                texH = dims[1];
            }
            // Negative u or v are clamped to 0, and a non-positive region size means the whole
            // texture, e.g. w 0 on a 64 by 32 texture gives a region 64 wide.
            int u = Math.max(ref.u, 0), v = Math.max(ref.v, 0);
            int w = ref.w > 0 ? ref.w : texW, h = ref.h > 0 ? ref.h : texH;
            if (w <= 0 || h <= 0) return false;

            g.m_280168_().m_85836_();
            try {
                g.m_280168_().m_252880_(x, y, 50.0F); // in front of popup background
                // The factors map the w by h region onto SIZE by SIZE, e.g. a 16 by 16 region
                // gives 0.5 on both axes and a 32 by 8 region gives 0.25 and 1.
                g.m_280168_().m_85841_(SIZE / (float) w, SIZE / (float) h, 1f);
                // blit(texture, x, y, u, v, width, height, texW, texH)
                g.m_280163_(id, 0, 0, u, v, w, h, texW, texH);
            } finally {
                g.m_280168_().m_85849_();
            }
            return true;
        } catch (Exception e) {
            // Any exception, including one from dims or the draw call, is reported as false so the
            // caller can draw a fallback.
            return false;
        }
    }

    /** Draws the icon representing the current {@link IconMode} at (x, y) for the toggle button. */
    public static void drawModeButtonIcon(GuiGraphics g, int x, int y) {
        if (ClientPreferences.mode() == IconMode.OFF) {
            // A red cross signals that icons are disabled.
            for (int i = 0; i < SIZE; i++) {
                // Each pass fills one pixel on each diagonal, e.g. with SIZE 8, i 0 fills the
                // pixels at (x, y) and (x + 7, y).
                g.m_280509_(x + i, y + i, x + i + 1, y + i + 1, 0xFFFF5555);
                g.m_280509_(x + SIZE - 1 - i, y + i, x + SIZE - i, y + i + 1, 0xFFFF5555);
            }
            return;
        }
        try {
            // ALL mode shows the book item and any other non-OFF mode the chest item; a failure
            // leaves the button blank.
            drawIcon(g, IconResolver.Icon.item(
                    ClientPreferences.mode() == IconMode.ALL ? "book" : "chest"), x, y);
        } catch (RuntimeException ignored) {}
    }

    /** Draws the fallback model item, or the fallback texture if that item cannot be rendered. */
    private static void drawFallback(GuiGraphics g, int x, int y) {
        // Both placeholder routes pass this check, so outside ALL mode no placeholder is drawn at
        // all.
        if (ClientPreferences.mode() != IconMode.ALL) return;
        try {
            // The fallback model comes from IconResolver for the current platform and is drawn
            // through the same half-scale item path as drawIcon.
            IconResolver.Icon model = IconResolver.fallbackModel(PlatformImpl.INSTANCE);
            Object object = PlatformImpl.INSTANCE.createItemStack(model.itemId);
            if (object instanceof ItemStack) {
                ItemStack stack = (ItemStack) object;
                if (!stack.m_41619_()) {
                    g.m_280168_().m_85836_();
                    try {
                        g.m_280168_().m_252880_(x, y, 0.0F);
                        g.m_280168_().m_85841_(0.5f, 0.5f, 0.5f);
                        g.m_280480_(stack, 0, 0);
                    } finally {
                        g.m_280168_().m_85849_();
                    }
                    return;
                }
            }
        } catch (RuntimeException ignored) {}
        // Reached when the fallback item is not an ItemStack, is an m_41619_ stack, or its lookup
        // threw.
        drawFallbackTexture(g, x, y);
    }

    private static void drawFallbackTexture(GuiGraphics g, int x, int y) {
        try {
            TextureManager tm = Minecraft.m_91087_().m_91097_();
            tm.m_118506_(FALLBACK);
            int[] dims = dims(FALLBACK);
            // When the fallback texture size cannot be read, 16 by 16 is assumed, which gives a
            // 0.5 scale.
            int w = dims != null ? dims[0] : 16, h = dims != null ? dims[1] : 16;
            g.m_280168_().m_85836_();
            try {
                g.m_280168_().m_252880_(x, y, 50.0F);
                g.m_280168_().m_85841_(SIZE / (float) w, SIZE / (float) h, 1f);
                // The whole texture is drawn, because the region and the texture size are both w
                // by h.
                g.m_280163_(FALLBACK, 0, 0, 0f, 0f, w, h, w, h);
            } finally {
                g.m_280168_().m_85849_();
            }
        } catch (Exception ignored) {}
    }

    /** Reads (and caches) a texture's pixel dimensions. */
    private static int[] dims(ResourceLocation id) {
        // The key is the location's namespace and path, so equal locations share one entry.
        String key = id.toString();
        int[] cached = DIM_CACHE.get(key);
        if (cached != null) return cached;
        try {
            Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(id);
            // A missing resource returns null without being cached, so it is looked up again next
            // time.
            if (!res.isPresent()) return null;
            InputStream in = res.get().m_215507_();
            try {
                NativeImage img = NativeImage.m_85058_(in);
                int[] d = {img.m_84982_(), img.m_85084_()};
                // Callers read d[0] as width and d[1] as height; the image is closed once both are
                // copied, and the stream is closed in finally even if decoding fails.
                img.close();
                DIM_CACHE.put(key, d);
                return d;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Read or decode failures also return null and are not cached.
            return null;
        }
    }
}
