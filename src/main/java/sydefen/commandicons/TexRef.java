package sydefen.commandicons;

/**
 * A vanilla texture sub-region the renderer can blit directly.
 *
 * <p>{@code TexRef} carries the sub-rectangle to sample and the full texture size, for textures
 * whose sprite is not the whole file.
 *
 * <p>{@code w < 0} (see the one-argument constructor) means "draw the texture whole as a single
 * cell".
 */
public final class TexRef {
  /** Vanilla asset path, with or without the {@code textures/} prefix, e.g. {@code environment/sun.png}. */
  public final String path;

  public final int u, v, w, h; // sub-rectangle to sample
  public final int texW, texH; // full texture size

  public String resourcePath() {
    return path.startsWith("textures/") ? path : "textures/" + path;
  }

  public TexRef(String path) {
    this(path, -1, -1, -1, -1, 0, 0);
  }

  public TexRef(String path, int u, int v, int w, int h, int texW, int texH) {
    this.path = path;
    this.u = u;
    this.v = v;
    this.w = w;
    this.h = h;
    this.texW = texW;
    this.texH = texH;
  }
}
