package sydefen.commandicons;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The user's settings: the chat zoom, the icon mode and whether the two chat buttons show. Loaded on
 * first use from {@code config/commandicons.properties} in the game directory; a missing or
 * unreadable file, or a bad value, gives the default for that key.
 */
public final class ClientPreferences {
  private static final float[] SCALES = {1f, 1.5f, 2f};
  private static final Path FILE = Paths.get("config", "commandicons.properties");

  private static ClientPreferences instance;

  float scale = 1f;
  boolean scaleButton = true;
  IconMode iconMode = IconMode.ALL;
  boolean modeButton = true;

  private ClientPreferences() {}

  public static ClientPreferences get() {
    if (instance == null) instance = load();
    return instance;
  }

  /** The settings as the file holds them. */
  static ClientPreferences load() {
    ClientPreferences prefs = new ClientPreferences();
    Properties file = new Properties();
    try (Reader in = Files.newBufferedReader(FILE)) {
      file.load(in);
    } catch (IOException | IllegalArgumentException e) {
      return prefs;
    }
    for (float s : SCALES) if (scaleText(s).equals(file.getProperty("scale"))) prefs.scale = s;
    for (IconMode m : IconMode.values()) if (m.name().equals(file.getProperty("iconMode"))) prefs.iconMode = m;
    prefs.scaleButton = !"false".equals(file.getProperty("scaleButton"));
    prefs.modeButton = !"false".equals(file.getProperty("modeButton"));
    return prefs;
  }

  public void cycleScale() {
    int i = 0;
    while (i < SCALES.length && SCALES[i] != scale) i++;
    scale = SCALES[(i + 1) % SCALES.length];
  }

  public void cycleIconMode() {
    iconMode = IconMode.values()[(iconMode.ordinal() + 1) % IconMode.values().length];
  }

  public void setScaleButtonVisible(boolean visible) {
    scaleButton = visible;
  }

  public void setIconModeButtonVisible(boolean visible) {
    modeButton = visible;
  }

  /** Writes the settings to the file. */
  public static void save() {
    ClientPreferences prefs = get();
    Properties file = new Properties();
    file.setProperty("scale", scaleText(prefs.scale));
    file.setProperty("scaleButton", String.valueOf(prefs.scaleButton));
    file.setProperty("iconMode", prefs.iconMode.name());
    file.setProperty("modeButton", String.valueOf(prefs.modeButton));
    try {
      Files.createDirectories(FILE.getParent());
      try (Writer out = Files.newBufferedWriter(FILE)) {
        file.store(out, "Command Icons");
      }
    } catch (IOException e) {
      // the settings stay as they are for this session
    }
  }

  /** The chat zoom. */
  public static float scale() {
    return get().scale;
  }

  /** The chat zoom as the zoom button shows it: "1", "1.5" or "2". */
  public static String scaleText() {
    return scaleText(scale());
  }

  private static String scaleText(float s) {
    return s == (int) s ? String.valueOf((int) s) : String.valueOf(s);
  }

  /** Whether the zoom button shows. */
  public static boolean button() {
    return get().scaleButton;
  }

  /** Whether the icon mode button shows. */
  public static boolean modeButton() {
    return get().modeButton;
  }

  public static boolean anyButton() {
    return button() || modeButton();
  }

  public static IconMode mode() {
    return get().iconMode;
  }

  public static boolean icons() {
    return mode() != IconMode.OFF;
  }

  /** Whether the icon mode draws {@code icon}. */
  public static boolean shows(IconResolver.Icon icon) {
    return mode() == IconMode.ALL || mode() == IconMode.OBJECTS && icon.object;
  }

  /** The zoom button's click: the next zoom, saved. */
  public static void cycle() {
    get().cycleScale();
    save();
  }

  /** The mode button's click: the next icon mode, saved. */
  public static void cycleMode() {
    get().cycleIconMode();
    save();
  }

  /** Whether a point of the chat's logical space is on the zoom button. */
  public static boolean buttonHit(double x, double y, int width, int height) {
    return button() && x >= width - 33 && x < width - 3 && y >= height - 14 && y < height - 2;
  }

  /** Whether a point of the chat's logical space is on the icon mode button, above the zoom button. */
  public static boolean modeButtonHit(double x, double y, int width, int height) {
    return modeButton() && x >= width - 33 && x < width - 3 && y >= height - 28 && y < height - 16;
  }

  /** A raw screen coordinate in the chat's logical space. */
  public static int logical(int v) {
    return (int) Math.floor(v / scale());
  }
}
