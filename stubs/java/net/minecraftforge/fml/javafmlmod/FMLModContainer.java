// Stand-in for Forge 47's FMLModContainer: the container of a javafml mod. It joins the mod list
// and builds the mod's @Mod class with its public constructor while it is the active container.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public class FMLModContainer extends ModContainer {
  public FMLModContainer(Class<?> modClass) throws ReflectiveOperationException {
    super(modClass.getAnnotation(Mod.class).value());
    ModList.get().add(this);
    ModLoadingContext.get().setActiveContainer(this);
    try {
      modClass.getConstructor().newInstance();
    } finally {
      ModLoadingContext.get().setActiveContainer(null);
    }
  }
}
