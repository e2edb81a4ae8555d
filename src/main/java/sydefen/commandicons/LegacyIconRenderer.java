/*
 * Paints an IconResolver.Icon into an 8x8 square. Item icons are drawn as item stacks at half
 * scale, and texture icons as a region of a minecraft-namespace texture scaled to SIZE. Other
 * kinds, and items that cannot be drawn, fall through to a fallback that only appears in
 * IconMode.ALL. draw is the guarded entry point: it checks ClientPreferences.shows and swallows
 * errors. Each drawing path pushes a matrix and pops it in finally, so translation and scale never
 * leak into later GUI drawing. Texture sizes the icon does not give are read from class resources
 * and cached.
 */
package sydefen.commandicons;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Renderer ikon 1.12.2: ikona przedmiotu/bloku, tekstura z zasobów Minecrafta
 * albo ikona zastępcza, zawsze w kwadracie 8x8 px.
 */
public final class LegacyIconRenderer {
    private LegacyIconRenderer() {}

    /** Rozmiar ikony w pikselach. */
    public static final int SIZE = 8;
    /** Odstęp między tekstem a ikoną. */
    public static final int GAP = 3;

    /**
     * The mod's own texture, used when no fallback item can be drawn.
     */
    private static final ResourceLocation FALLBACK =
            new ResourceLocation("commandicons", "textures/fallback.png");

    /** Wymiary tekstur (szerokość, wysokość) według klucza {@code ns:path}. */
    private static final Map<String, int[]> DIM_CACHE = new HashMap<>();

    /**
     * Rysuje ikonę w punkcie (x, y), jeśli bieżący tryb ikon ją dopuszcza.
     */
    public static void draw(IconResolver.Icon icon, int x, int y) {
        try {
            if (ClientPreferences.shows(icon)) {
                drawIcon(icon, x, y);
            }
        } catch (Throwable ignored) {
            // ikony po stronie renderu nigdy nie lamią GUI.
        }
    }

    private static void drawIcon(IconResolver.Icon icon, int x, int y) {
        // Kinds other than KIND_ITEM and KIND_TEXTURE go to the fallback.
        switch (icon.kind) {
            case IconResolver.Icon.KIND_ITEM: { // przedmiot
                Object stackObj = PlatformImpl.INSTANCE.createItemStack(icon.itemId);
                // A result that is not an ItemStack, or an empty stack, means the id gave nothing
                // drawable, so the fallback is used instead.
                if (stackObj instanceof ItemStack && !((ItemStack) stackObj).func_190926_b()) {
                    // Przedmiot 16 px w skali 0.5 daje 8 px.
                    GlStateManager.func_179094_E();
                    try {
                        GlStateManager.func_179109_b(x, y, 0.0F);
                        GlStateManager.func_179152_a(0.5F, 0.5F, 1.0F);
                        RenderHelper.func_74520_c();
                        Minecraft.func_71410_x().func_175599_af().func_180450_b((ItemStack) stackObj, 0, 0);
                    } finally {
                        RenderHelper.func_74518_a();
                        GlStateManager.func_179140_f();
                        GlStateManager.func_179121_F();
                        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
                    }
                    return;
                }
                drawFallback(x, y);
                return;
            }
            case IconResolver.Icon.KIND_TEXTURE: // tekstura
                drawTexture(icon.tex, x, y);
                return;
            default:
                drawFallback(x, y);
        }
    }

    /**
     * Ikona zastępcza, rysowana tylko w trybie ALL: najpierw przedmiot zastępczy,
     * a gdy go brak, tekstura {@code fallback.png}.
     */
    private static void drawFallback(int x, int y) {
        // In every other mode, an icon that cannot be resolved leaves the space empty.
        if (ClientPreferences.mode() != IconMode.ALL) {
            return;
        }
        try {
            // The fallback item comes from IconResolver.fallbackModel. Any error there is
            // swallowed, and the fallback texture is drawn instead.
            Object stackObj = PlatformImpl.INSTANCE.createItemStack(IconResolver.fallbackModel(PlatformImpl.INSTANCE).itemId);
            if (stackObj instanceof ItemStack && !((ItemStack) stackObj).func_190926_b()) {
                GlStateManager.func_179094_E();
                try {
                    GlStateManager.func_179109_b(x, y, 0.0F);
                    GlStateManager.func_179152_a(0.5F, 0.5F, 1.0F);
                    RenderHelper.func_74520_c();
                    Minecraft.func_71410_x().func_175599_af().func_180450_b((ItemStack) stackObj, 0, 0);
                } finally {
                    RenderHelper.func_74518_a();
                    GlStateManager.func_179140_f();
                    GlStateManager.func_179121_F();
                    GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
                }
                return;
            }
        } catch (Throwable ignored) {
        }
        drawFallbackTexture(x, y);
    }

    private static void drawFallbackTexture(int x, int y) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(FALLBACK);
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef(x, y, 0f);
            // The 16x16 region drawn at scale 0.5 fills the 8-pixel SIZE square.
            GL11.glScalef(16f / 32f, 16f / 32f, 1f);
            Gui.func_146110_a(0, 0, 0f, 0f, 16, 16, 16f, 16f);
        } finally {
            GL11.glPopMatrix();
        }
        GlStateManager.func_179084_k();
    }

    /**
     * Wymiary tekstury odczytane z zasobów klasy (domyślnie 16x16), zapamiętywane w {@link #DIM_CACHE}.
     */
    private static int[] dims(String ns, String path) {
        String key = ns + ":" + path;
        int[] cached = DIM_CACHE.get(key);
        if (cached != null) return cached;
        // 16x16 is assumed when the resource is missing, cannot be read or is not an image.
        int w = 16, h = 16;
        try (java.io.InputStream in = LegacyIconRenderer.class.getResourceAsStream(
                    "/assets/" + ns + "/textures/" + path)) {
            if (in != null) {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(in);
                if (img != null) {
                    w = img.getWidth();
                    h = img.getHeight();
                }
            }
        } catch (Throwable ignored) {
        }
        int[] d = new int[] {w, h};
        // Defaults are cached as well, so a failed read is not retried for the same key.
        DIM_CACHE.put(key, d);
        return d;
    }

    private static void drawTexture(TexRef ref, int x, int y) {
        if (ref == null) { drawFallback(x, y); return; }
        ResourceLocation rl = new ResourceLocation("minecraft", "textures/" + ref.path);
        int[] dims = dims("minecraft", ref.path);
        // In ref, non-positive sizes and negative offsets mean "not given". The texture size then
        // falls back to the measured dims, the offsets to 0, and the region size to the full
        // texture.
        int texW = ref.texW > 0 ? ref.texW : dims[0];
        int texH = ref.texH > 0 ? ref.texH : dims[1];
        float u = ref.u >= 0 ? ref.u : 0;
        float v = ref.v >= 0 ? ref.v : 0;
        int w = ref.w > 0 ? ref.w : texW;
        int h = ref.h > 0 ? ref.h : texH;
        // Example: for a measured 128x64 sheet with no u given, the region becomes 32x32 at (0,
        // 0).
        if (ref.u < 0 && ref.path.contains("moon_phases")) {
            // Fazy księżyca to siatka 4x2; bez podanego wycinka bierzemy pierwszą klatkę.
            w = texW / 4;
            h = texH / 2;
        }
        TextureManager tm = Minecraft.func_71410_x().func_110434_K();
        tm.func_110577_a(rl);
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef(x, y, 0f);
            // Scaling by SIZE/w and SIZE/h fits any region into 8x8; for example, a 32x32 region
            // is scaled by 0.25 on each axis.
            GL11.glScalef((float) SIZE / w, (float) SIZE / h, 1f);
            Gui.func_146110_a(0, 0, u, v, w, h, texW, texH);
        } finally {
            GL11.glPopMatrix();
        }
        GlStateManager.func_179084_k();
    }

    /**
     * Ikona przycisku trybu ikon: czerwony X dla OFF, książka dla ALL, skrzynia w pozostałych trybach.
     */
    public static void drawModeButtonIcon(int x, int y) {
        if (ClientPreferences.mode() == IconMode.OFF) {
            // Red X drawn pixel by pixel.
            for (int i = 0; i < SIZE; i++) {
                int red = 0xFFFF5555;
                // Each pass fills one pixel on each diagonal, (x+i, y+i) and (x+7-i, y+i), so i
                // running from 0 to 7 draws both strokes of the X.
                Gui.func_73734_a(x + i, y + i, x + i + 1, y + i + 1, red);
                Gui.func_73734_a(x + SIZE - 1 - i, y + i, x + SIZE - i, y + i + 1, red);
            }
            return;
        }
        try {
            // The icon goes straight to drawIcon, skipping the shows check in draw. An item that
            // cannot be drawn still falls back only in ALL mode.
            IconResolver.Icon modeIcon = IconResolver.Icon.item(ClientPreferences.mode() == IconMode.ALL ? "book" : "chest");
            drawIcon(modeIcon, x, y);
        } catch (Throwable ignored) {
        }
    }
}
