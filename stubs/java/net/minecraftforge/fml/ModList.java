// Stand-in for Forge 47's ModList: the loaded mods' containers.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
  /**
   * Created at class load, unlike Forge's, which mod loading creates.
   */
  private static final ModList INSTANCE = new ModList();
  private final Map<String, ModContainer> containers = new HashMap<>();

  public static ModList get() { return INSTANCE; }

  public void add(ModContainer container) { containers.put(container.getModId(), container); }

  public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(containers.get(modId)); }
}
