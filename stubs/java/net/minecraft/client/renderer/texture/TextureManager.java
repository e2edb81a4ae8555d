// Stand-in for Minecraft 1.20.1's TextureManager. There is no renderer here: binding keeps the id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
  public ResourceLocation bound;

  /** bindForSetup */
  public void m_118506_(ResourceLocation id) { bound = id; }
}
