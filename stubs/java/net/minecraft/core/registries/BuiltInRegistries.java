// Stand-in for Minecraft 1.20.1's BuiltInRegistries: items, blocks, entity types, enchantments.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Each registry here starts empty and holds only what a run registers, while the game's registries
 * come filled with every vanilla entry.
 */
public final class BuiltInRegistries {
  private BuiltInRegistries() {}

  /** ITEM */
  public static final Registry<Item> f_257033_ = new Registry<>();
  /** BLOCK */
  public static final Registry<Block> f_256975_ = new Registry<>();
  /** ENTITY_TYPE */
  public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
  /** ENCHANTMENT */
  public static final Registry<Enchantment> f_256876_ = new Registry<>();
}
