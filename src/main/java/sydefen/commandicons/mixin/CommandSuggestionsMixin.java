package sydefen.commandicons.mixin;

import sydefen.commandicons.IconRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.screens.ChatScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fits the suggestions window into the visible chat and reserves room for the icons. */
@Mixin(CommandSuggestions.class)
public abstract class CommandSuggestionsMixin {
  @Shadow @Final @Mutable private int f_93858_;

  @Unique private int commandicons$originalLineLimit;

  /**
   * Cap visible suggestion rows to what currently fits above the chat input. Since suggestions
   * grow upward, fewer rows stay inside the window and the scrollbar handles the rest.
   */
  @Inject(method = "showSuggestions", at = @At("HEAD"))
  private void commandicons$fitRows(boolean narrate, CallbackInfo ci) {
    if (Minecraft.m_91087_().f_91080_ instanceof ChatScreen) {
      // Zero means not yet captured, so the first limit seen is kept and later calls cap from it
      // rather than shrinking an already capped value.
      if (commandicons$originalLineLimit == 0) {
        commandicons$originalLineLimit = f_93858_;
      }
      // Rows are 12px tall; 32px of the screen height is left for the input line and padding.
      int available = Math.max(1, (Minecraft.m_91087_().f_91080_.f_96544_ - 32) / 12);
      // A 200px tall screen gives (200 - 32) / 12 = 14 rows, then the original limit applies.
      // Math.max keeps at least one row on very short screens.
      f_93858_ = Math.min(commandicons$originalLineLimit, available);
    }
  }

  /** Reserve room for the icon the list draws inside each row. */
  @Redirect(
      method = "showSuggestions",
      at =
          @At(
              value = "INVOKE",
              target = "Lnet/minecraft/client/gui/Font;width(Ljava/lang/String;)I"))
  private int commandicons$widenSuggestionsBox(Font font, String text) {
    // Every width measured in showSuggestions is widened, so the box gains WIDTH_EXTRA for the
    // longest entry.
    return font.m_92895_(text) + IconRenderer.WIDTH_EXTRA;
  }
}
