package sydefen.commandicons.mixin;

import sydefen.commandicons.ClientPreferences;
import sydefen.commandicons.IconRenderer;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Enlarges the chat screen so it is bigger and easier to read and write:
 *
 * <ul>
 *   <li>Shrinks the logical screen dimensions, then scales everything drawn and hit-tested
 *       around it back up, so the chat is drawn bigger while coordinates stay consistent.
 *   <li>Draws a zoom button that cycles the factor and a button that cycles the color mode.
 * </ul>
 */
@Mixin(ChatScreen.class)
public abstract class ChatScreenScaleMixin extends Screen {
  @Shadow
  protected EditBox f_95573_;

  @Unique
  private boolean commandicons$rendering;

  protected ChatScreenScaleMixin() {
    super(Component.m_237113_(""));
  }

  /** Shrink the logical dimensions before children are created/laid out. */
  @Inject(method = "init()V", at = @At("HEAD"))
  private void commandicons$dimensions(CallbackInfo ci) {
    float s = ClientPreferences.scale();
    f_96543_ = Math.max(32, (int) Math.floor(f_96543_ / s));
    f_96544_ = Math.max(32, (int) Math.floor(f_96544_ / s));
  }

  /** Leave room at the right for the buttons after scaled layout. */
  @Inject(method = "init()V", at = @At("RETURN"))
  private void commandicons$inputWidth(CallbackInfo ci) {
    if (ClientPreferences.anyButton()) {
      f_95573_.m_93674_(Math.max(8, f_96543_ - 40));
    }
  }

  /** Scale everything drawn for this screen by the factor. */
  @Inject(method = "render", at = @At("HEAD"))
  private void commandicons$begin(GuiGraphics g, int x, int y, float delta, CallbackInfo ci) {
    commandicons$rendering = true;
    float s = ClientPreferences.scale();
    g.m_280168_().m_85836_();
    g.m_280168_().m_85841_(s, s, 1);
  }

  /** The framework computes these from the raw window; feed it logical coordinates. */
  @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true, ordinal = 0)
  private int commandicons$mouseX(int x) {
    return ClientPreferences.logical(x);
  }

  @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true, ordinal = 1)
  private int commandicons$mouseY(int y) {
    return ClientPreferences.logical(y);
  }

  /** Draw the buttons still in the scaled space, then restore the pose. */
  @Inject(method = "render", at = @At("RETURN"))
  private void commandicons$end(GuiGraphics g, int x, int y, float delta, CallbackInfo ci) {
    // Mode and zoom buttons share the bottom-right spot, stacked: mode on top, zoom underneath.
    if (ClientPreferences.modeButton()) {
      g.m_280509_(f_96543_ - 33, f_96544_ - 28, f_96543_ - 3, f_96544_ - 16, 0xDA303030);
      IconRenderer.drawModeButtonIcon(g, f_96543_ - 22, f_96544_ - 26);
    }
    if (ClientPreferences.button()) {
      g.m_280509_(f_96543_ - 33, f_96544_ - 14, f_96543_ - 3, f_96544_ - 2, 0xDA303030);
      g.m_280488_(
          f_96547_, ClientPreferences.scaleText() + "x", f_96543_ - 31, f_96544_ - 12, 0xFFFFFFFF);
    }
    g.m_280168_().m_85849_();
    commandicons$rendering = false;
  }

  @Unique
  private void commandicons$cycle() {
    ClientPreferences.cycle();
    Minecraft mc = Minecraft.m_91087_();
    this.m_6574_(mc, mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_());
    mc.f_91065_.m_93076_().m_93769_(); // apply the new chat scale now
  }

  /** Handle the button clicks and route other clicks into the suggestions list in scaled space. */
  @Redirect(
      method = "mouseClicked",
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/minecraft/client/gui/components/CommandSuggestions;mouseClicked(DDI)Z"))
  private boolean commandicons$clickSuggestions(
      CommandSuggestions suggestions, double x, double y, int button) {
    double s = ClientPreferences.scale();
    if (button == 0 && ClientPreferences.buttonHit(x / s, y / s, f_96543_, f_96544_)) {
      commandicons$cycle();
      return true;
    }
    if (button == 0 && ClientPreferences.modeButtonHit(x / s, y / s, f_96543_, f_96544_)) {
      ClientPreferences.cycleMode();
      return true;
    }
    return suggestions.m_93884_(x / s, y / s, button);
  }

  /** Clicks must focus the text field at the scaled input position. */
  @Redirect(
      method = "mouseClicked",
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/minecraft/client/gui/components/EditBox;mouseClicked(DDI)Z"))
  private boolean commandicons$clickInput(EditBox box, double x, double y, int button) {
    return box.m_6375_(x / ClientPreferences.scale(), y / ClientPreferences.scale(), button);
  }

  /** Hover/click styles must be looked up at the scaled mouse position. */
  @Redirect(
      method = "getComponentStyleAt",
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/minecraft/client/gui/components/ChatComponent;getClickedComponentStyleAt(DD)Lnet/minecraft/network/chat/Style;"))
  private Style commandicons$style(ChatComponent chat, double x, double y) {
    double s = commandicons$rendering ? ClientPreferences.scale() : 1;
    return chat.m_93800_(x * s, y * s);
  }

  /** Chat-signature tag hover hit test moves into scaled space during this screen's render. */
  @Redirect(
      method = "render",
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/minecraft/client/gui/components/ChatComponent;getMessageTagAt(DD)Lnet/minecraft/client/GuiMessageTag;"))
  private GuiMessageTag commandicons$tag(ChatComponent chat, double x, double y) {
    return chat.m_240463_(
        (int) (x * ClientPreferences.scale()), (int) (y * ClientPreferences.scale()));
  }
}
