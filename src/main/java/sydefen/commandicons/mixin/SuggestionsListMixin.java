/*
 * Adjusts the command suggestion list while the chat screen is open. After construction it clamps
 * the list's rectangle so it stays left of the buttons and above the input. On each drawn row it
 * trims the text to leave room for an icon and has IconRenderer paint that icon after the text,
 * using the typed input up to where that row's suggestion starts as context.
 */
package sydefen.commandicons.mixin;

import sydefen.commandicons.ClientPreferences;
import sydefen.commandicons.IconRenderer;

import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Paints context-aware icons in the chat-command suggestions dropdown. */
@Mixin(CommandSuggestions.SuggestionsList.class)
public abstract class SuggestionsListMixin {
  @Shadow @Final private Rect2i f_93947_;
  @Shadow @Final private String f_93948_;
  @Shadow @Final private List<Suggestion> f_93949_;

  @Inject(method = "<init>", at = @At("RETURN"))
  private void commandicons$fitBounds(CallbackInfo ci) {
    if (!(Minecraft.m_91087_().f_91080_ instanceof ChatScreen)) return;
    Screen chat = Minecraft.m_91087_().f_91080_;
    // Keeps 40 px on the right for the zoom and mode buttons when either is shown, otherwise 4;
    // for example, width 200 with buttons gives 160.
    int right = Math.max(5, chat.f_96543_ - (ClientPreferences.anyButton() ? 40 : 4));
    // Each clamp below keeps a small minimum, so a very small screen still yields a positive
    // rectangle.
    f_93947_.m_173056_(Math.max(1, Math.min(f_93947_.m_110090_(), right - 4)));
    f_93947_.m_173047_(Math.max(4, Math.min(f_93947_.m_110085_(), right - f_93947_.m_110090_())));
    // Keeps 18 px free below the list for the input line.
    f_93947_.m_173054_(Math.max(4, Math.min(f_93947_.m_110086_(), chat.f_96544_ - 18 - f_93947_.m_110091_())));
  }

  @Unique
  private String commandicons$context(String text) {
    // The first suggestion whose text matches wins, so duplicate texts share its range.
    for (Suggestion suggestion : f_93949_) {
      if (suggestion.getText().equals(text)) {
        // Clamping means a range starting past the input's end gives the whole input.
        int start = Math.max(0, Math.min(f_93948_.length(), suggestion.getRange().getStart()));
        return f_93948_.substring(0, start);
      }
    }
    // With no match, the whole input serves as context.
    return f_93948_;
  }

  @Redirect(
      method = "render",
      at =
          @At(
              value = "INVOKE",
              target =
                  "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)I"))
  private int commandicons$drawLineWithIcon(
      GuiGraphics graphics, Font font, String text, int x, int y, int color) {
    String shown = Minecraft.m_91087_().f_91080_ instanceof ChatScreen
        ? font.m_92834_(text, Math.max(0, f_93947_.m_110090_() - IconRenderer.WIDTH_EXTRA - 1)) : text;
    int result = graphics.m_280488_(font, shown, x, y, color);
    // The untrimmed text is passed so the context lookup can still match it.
    IconRenderer.draw(graphics, commandicons$context(text), text, x + font.m_92895_(shown) + IconRenderer.GAP, y);
    return result;
  }

}
