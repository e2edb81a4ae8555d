// Stand-in for Forge's launcher, as far as Mixin goes: a Java agent that boots the real Mixin
// library with the mod's mixin config and applies it to the game's classes as they load.
package launcher;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
  private MixinAgent() {}

  public static void premain(String args, Instrumentation instrumentation) {
    MixinBootstrap.init();
    Mixins.addConfiguration("commandicons.mixins.json");
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    IMixinTransformer transformer = ((MixinHostService) MixinService.getService()).transformer();
    instrumentation.addTransformer(new ClassFileTransformer() {
      @Override
      public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Only net/minecraft/ classes reach Mixin here, unlike Forge's launcher, which hands other
        // classes to Mixin too.
        if (name == null || !name.startsWith("net/minecraft/")) return null;
        try {
          return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
          t.printStackTrace(); // the JVM would drop it silently
          throw t;
        }
      }
    });
  }
}
