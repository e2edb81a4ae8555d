// Stand-in for Forge 47's ModLoadingContext: the container of the mod being built.
package net.minecraftforge.fml;

public class ModLoadingContext {
  private static final ModLoadingContext INSTANCE = new ModLoadingContext();
  private ModContainer activeContainer;

  public static ModLoadingContext get() { return INSTANCE; }

  public ModContainer getActiveContainer() { return activeContainer; }

  public void setActiveContainer(ModContainer container) { activeContainer = container; }
}
