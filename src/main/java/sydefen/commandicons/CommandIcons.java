package sydefen.commandicons;

import net.minecraftforge.fml.common.Mod;

/** The mod's entry class: Forge builds it while the mod's container is the active one. */
@Mod("commandicons")
public final class CommandIcons {
  public CommandIcons() {
    LoaderConfigIntegration.register();
  }
}
