/*
 * Rewrites the suggestion argument of EditBox.setSuggestion before the method body runs. It passes
 * the text from f_94100_ onward through the box's Font, measures the result, and gives the
 * suggestion to m_92834_ with the width that is left. It acts only when the f_91080_ of m_91087_()
 * is a ChatScreen, so other boxes keep their suggestion unchanged.
 */
package sydefen.commandicons.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Clips the ghost completion to the space left in the chat input line. */
@Mixin(EditBox.class)
public abstract class EditBoxSuggestionMixin {
  @Shadow @Final private Font f_94092_;

  @Shadow private int f_94100_;

  @ModifyVariable(method = "setSuggestion", at = @At("HEAD"), argsOnly = true)
  private String commandicons$clipGhost(String suggestion) {
    if (suggestion == null || !(Minecraft.m_91087_().f_91080_ instanceof ChatScreen)) return suggestion;
    EditBox box = (EditBox) (Object) this;
    String value = box.m_94155_();
    // Clamping f_94100_ into 0..length keeps substring from throwing when the value is negative or
    // past the end of the text.
    int start = Math.max(0, Math.min(f_94100_, value.length()));
    String visible = f_94092_.m_92834_(value.substring(start), box.m_94210_());
    // One unit is held back and the result is floored at 0; with m_94210_() of 200 and a measured
    // 150, 49 is left.
    int available = Math.max(0, box.m_94210_() - f_94092_.m_92895_(visible) - 1);
    return f_94092_.m_92834_(suggestion, available);
  }
}
