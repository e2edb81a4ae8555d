// Stand-in for Minecraft 1.20.1's TextureManager. There is no renderer here: nothing is bound.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
  /** bindForSetup */
  public void m_118506_(ResourceLocation id) {}
}
