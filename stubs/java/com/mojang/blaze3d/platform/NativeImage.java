// Stand-in for Minecraft 1.20.1's NativeImage: reads an image's size, through javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
  private final int width, height;

  private NativeImage(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** read */
  public static NativeImage m_85058_(InputStream in) throws IOException {
    BufferedImage image = ImageIO.read(in);
    if (image == null) throw new IOException("not an image");
    return new NativeImage(image.getWidth(), image.getHeight());
  }

  /** getWidth */
  public int m_84982_() { return width; }

  /** getHeight */
  public int m_85084_() { return height; }

  /**
   * Empty here; Minecraft's NativeImage frees its native pixel memory on close.
   */
  @Override
  public void close() {}
}
