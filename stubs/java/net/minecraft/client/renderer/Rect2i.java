// Stand-in for Minecraft 1.20.1's Rect2i.
package net.minecraft.client.renderer;

public class Rect2i {
  private int x, y, width, height;

  public Rect2i(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /** getX */
  public int m_110085_() { return x; }

  /** getY */
  public int m_110086_() { return y; }

  /** getWidth */
  public int m_110090_() { return width; }

  /** getHeight */
  public int m_110091_() { return height; }

  /** setX */
  public void m_173047_(int x) { this.x = x; }

  /** setY */
  public void m_173054_(int y) { this.y = y; }

  /** setWidth */
  public void m_173056_(int width) { this.width = width; }

  /** contains */
  public boolean m_110087_(int px, int py) { return px >= x && px <= x + width && py >= y && py <= y + height; }

  @Override
  public String toString() { return "x " + x + ", y " + y + ", width " + width + ", height " + height; }
}
