/*
 * Rewrites the chat overlay class as it loads so static LegacyUi hooks run around chat drawing and
 * can replace its scale, width, height and hit-test values; the class visitor selects methods by
 * readable or SRG name and a per-method visitor inserts the calls.
 */
package sydefen.commandicons.asm;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class ChatScaleTransformer implements IClassTransformer {
    @Override public byte[] transform(String obfuscatedName, String deobfuscatedName, byte[] bytes) {
        // Any other class, or missing bytes, passes through unchanged.
        if (bytes == null || !"net.minecraft.client.gui.GuiNewChat".equals(deobfuscatedName)) return bytes;
        // COMPUTE_MAXS has ASM recompute stack and local limits for the edited methods.
        ClassReader reader = new ClassReader(bytes); ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM5, writer) {
            @Override public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                // Each flag is fixed per method, so the inner visitor only edits the method it
                // belongs to.
                boolean draw = name.equals("drawChat") || name.equals("func_146230_a");
                boolean scale = name.equals("getChatScale") || name.equals("func_146244_h");
                boolean width = name.equals("getChatWidth") || name.equals("func_146228_f");
                boolean height = name.equals("getChatHeight") || name.equals("func_146246_g");
                boolean hit = name.equals("getChatComponent") || name.equals("func_146236_a");
                return new MethodVisitor(Opcodes.ASM5, mv) {
                    private void hook(String name, String descriptor) { super.visitMethodInsn(Opcodes.INVOKESTATIC, "sydefen/commandicons/LegacyUi", name, descriptor, false); }
                    @Override public void visitCode() { super.visitCode(); if (draw) hook("beforeHistory", "()V"); }
                    @Override public void visitInsn(int opcode) {
                        // Placed before every RETURN, so each exit path of drawChat runs
                        // afterHistory.
                        if (draw && opcode == Opcodes.RETURN) hook("afterHistory", "()V");
                        // The returned value already on the stack becomes the hook's argument, and
                        // the hook's result is returned instead.
                        if (scale && opcode == Opcodes.FRETURN) hook("historyScale", "(F)F");
                        if (width && opcode == Opcodes.IRETURN) hook("historyWidth", "(I)I");
                        if (height && opcode == Opcodes.IRETURN) hook("historyHeight", "(I)I");
                        super.visitInsn(opcode);
                    }
                    // After pushing 27 or 40, historyBottom takes that number and leaves its own
                    // result on the stack in its place.
                    @Override public void visitIntInsn(int opcode, int value) { super.visitIntInsn(opcode, value); if (hit && (value == 27 || value == 40)) hook("historyBottom", "(I)I"); }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
