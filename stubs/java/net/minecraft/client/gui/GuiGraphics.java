// Stand-in for Minecraft 1.20.1's GuiGraphics: records what is drawn, where it lands on the
// screen through the pose, and at what size, so that a run can read or print it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
  public record Drawn(String kind, String what, float x, float y, float width, float height) {
    @Override
    public String toString() { return String.format("%s %s at %.1f,%.1f size %.1fx%.1f", kind, what, x, y, width, height); }
  }

  public final List<Drawn> drawn = new ArrayList<>();
  private final PoseStack pose = new PoseStack();

  private void record(String kind, String what, int x, int y, int width, int height) {
    float[] at = pose.map(x, y);
    drawn.add(new Drawn(kind, what, at[0], at[1], width * pose.scaleX(), height * pose.scaleY()));
  }

  /** pose */
  public PoseStack m_280168_() { return pose; }

  /** renderItem: an item is drawn 16 by 16 */
  public void m_280480_(ItemStack stack, int x, int y) {
    record("item", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())), x, y, 16, 16);
  }

  /** blit */
  public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    record("texture", texture + " [" + (int) u + "," + (int) v + " " + width + "x" + height + " of " + textureWidth + "x" + textureHeight + "]", x, y, width, height);
  }

  /** fill */
  public void m_280509_(int x0, int y0, int x1, int y1, int color) {
    record("fill", Integer.toHexString(color), x0, y0, x1 - x0, y1 - y0);
  }

  /** drawString: returns where the text ends */
  public int m_280488_(Font font, String text, int x, int y, int color) {
    record("text", text, x, y, font.m_92895_(text), 8);
    return x + font.m_92895_(text);
  }

  /** drawCenteredString */
  public void m_280137_(Font font, String text, int x, int y, int color) {
    m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
  }
}
