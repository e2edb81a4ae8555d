// Stand-in for Minecraft 1.20.1's Registries: the keys of the level's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
  private Registries() {}

  /** BIOME */
  public static final ResourceKey<Registry<Biome>> f_256952_ = new ResourceKey<>(new ResourceLocation("minecraft", "worldgen/biome"));
}
