/*
 * Injects into ChatComponent so that the results of getScale, getWidth and getHeight, and the
 * literal 40 in render and screenToChatY, all follow the factor from ClientPreferences.scale().
 * Each hook reads the factor again on every call and keeps no state of its own, so a changed
 * preference takes effect on the next call.
 */
package sydefen.commandicons.mixin;

import sydefen.commandicons.ClientPreferences;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Scales the in-game chat history rendering and dimensions by the configured factor. */
@Mixin(ChatComponent.class)
public abstract class ChatScaleMixin {
  /**
   * cancellable is needed because setReturnValue on a non-cancellable callback throws; an original
   * 1.0 with a factor of 1.5 returns 1.5.
   */
  @Inject(method = "getScale", at = @At("RETURN"), cancellable = true)
  private void commandicons$scale(CallbackInfoReturnable<Double> ci) {
    ci.setReturnValue(ci.getReturnValue() * ClientPreferences.scale());
  }

  @Inject(method = "getWidth()I", at = @At("RETURN"), cancellable = true)
  private void commandicons$width(CallbackInfoReturnable<Integer> ci) {
    float s = ClientPreferences.scale();
    // The width is scaled, capped at m_85445_() minus 8*s, floored and held at 20 or more; with
    // 320 and s=1.5 this gives 480 unless the cap is lower.
    ci.setReturnValue(Math.max(
        20,
        (int)
            Math.floor(
                Math.min(
                    ci.getReturnValue() * s,
                    Minecraft.m_91087_().m_91268_().m_85445_() - 8 * s))));
  }

  @Inject(method = "getHeight()I", at = @At("RETURN"), cancellable = true)
  private void commandicons$height(CallbackInfoReturnable<Integer> ci) {
    float s = ClientPreferences.scale();
    // The height is not multiplied but capped at m_85446_()/s minus 40 and held at 9 or more; with
    // 180, s=2 and 1080 the cap is 500, so 180 is kept.
    ci.setReturnValue(Math.max(
        9,
        (int)
            Math.floor(
                Math.min(
                    ci.getReturnValue(),
                    Minecraft.m_91087_().m_91268_().m_85446_() / s - 40))));
  }

  /**
   * require = 0 lets loading go on when no 40 literal is found; a factor of 1.5 turns 40 into 60.
   */
  @ModifyConstant(method = "render", constant = @Constant(intValue = 40), require = 0)
  private int commandicons$bottom(int value) {
    return (int) Math.round(value * ClientPreferences.scale());
  }

  @ModifyConstant(method = "screenToChatY", constant = @Constant(doubleValue = 40.0), require = 0)
  private double commandicons$hitBottom(double v) {
    // Kept unrounded, unlike the int in render; 40.0 becomes 60.0 at a factor of 1.5.
    return v * ClientPreferences.scale();
  }
}
