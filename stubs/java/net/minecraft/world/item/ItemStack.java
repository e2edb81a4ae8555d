// Stand-in for Minecraft 1.20.1's ItemStack: knows its item.
package net.minecraft.world.item;

public class ItemStack {
  private final Item item;

  /**
   * Only a null item counts as empty here, while the game also counts air and a count of zero or
   * less.
   */
  public ItemStack(Item item) { this.item = item; }

  /** isEmpty */
  public boolean m_41619_() { return item == null; }

  /** getItem */
  public Item m_41720_() { return item; }
}
