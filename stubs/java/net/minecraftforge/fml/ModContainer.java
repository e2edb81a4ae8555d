// Stand-in for Forge 47's ModContainer: a mod's id and the extension points it registers.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public abstract class ModContainer {
  private final String modId;
  private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

  /**
   * Takes a bare mod id, while Forge's constructor takes the mod's info.
   */
  protected ModContainer(String modId) { this.modId = modId; }

  public String getModId() { return modId; }

  public <T extends Record> void registerExtensionPoint(Class<? extends IExtensionPoint<T>> point, Supplier<T> extension) {
    extensionPoints.put(point, extension);
  }

  @SuppressWarnings("unchecked")
  public <T extends Record> Optional<T> getCustomExtension(Class<? extends IExtensionPoint<T>> point) {
    return Optional.ofNullable((Supplier<T>) extensionPoints.get(point)).map(Supplier::get);
  }
}
