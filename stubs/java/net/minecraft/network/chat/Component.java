// Stand-in for Minecraft 1.20.1's Component: a plain text with its style.
package net.minecraft.network.chat;

public class Component {
  private final String text;
  private final Style style = new Style();

  private Component(String text) { this.text = text; }

  /** literal */
  public static Component m_237113_(String text) { return new Component(text); }

  /** getStyle */
  public Style m_7383_() { return style; }

  public String getString() { return text; }

  /**
   * This gives the bare text, while the game's component prints its contents and style.
   */
  @Override
  public String toString() { return text; }
}
