/*
 * Rewrites the chat overlay class while it loads, so that its chat-drawing method calls
 * ChatLineHook.draw, passing the chat line being drawn, in place of the font renderer's string
 * draw. Every other class, and any class whose transform throws, passes through unchanged. The
 * method visitor first learns which local slot holds a ChatLine, then swaps each matching draw
 * call it sees after that.
 */
package sydefen.commandicons.asm;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class GuiChatTransformer implements IClassTransformer {
    private static final String TARGET = "net.minecraft.client.gui.GuiNewChat";
    private static final String HOOK_OWNER = "sydefen/commandicons/ChatLineHook";
    private static final String HOOK_NAME = "draw";
    private static final String HOOK_DESC = "(Lnet/minecraft/client/gui/FontRenderer;Ljava/lang/String;FFILnet/minecraft/client/gui/ChatLine;)I";
    /**
     * Descriptor of the replaced call: a String, two floats and an int, returning an int.
     */
    private static final String DRAW_DESC = "(Ljava/lang/String;FFI)I";

    @Override
    public byte[] transform(String obfuscatedName, String deobfuscatedName, byte[] basicClass) {
        if (basicClass == null || basicClass.length == 0) return basicClass;
        if (!TARGET.equals(deobfuscatedName) && !TARGET.equals(obfuscatedName)) return basicClass;
        try {
            ClassReader cr = new ClassReader(basicClass);
            ClassWriter cw = new ClassWriter(cr, 0);
            cr.accept(new HookVisitor(cw), 0);
            return cw.toByteArray();
        } catch (Throwable ignored) { return basicClass; }
    }

    private static final class HookVisitor extends ClassVisitor {
        HookVisitor(ClassVisitor cv) { super(Opcodes.ASM5, cv); }
        @Override public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
            MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
            if ("drawChat".equals(name) || "func_146230_a".equals(name)) return new MethodHookVisitor(mv);
            return mv;
        }
    }

    private static final class MethodHookVisitor extends MethodVisitor {
        private int pendingAload = -1;
        private int chatLineSlot = -1;
        MethodHookVisitor(MethodVisitor mv) { super(Opcodes.ASM5, mv); }
        @Override public void visitVarInsn(int opcode, int var) {
            if (opcode == Opcodes.ALOAD) this.pendingAload = var;
            super.visitVarInsn(opcode, var);
        }
        @Override public void visitMethodInsn(int opcode, String owner, String name, String desc, boolean itf) {
            // The slot comes from the last ALOAD seen before a call on a class whose name ends in
            // /ChatLine.
            if (owner != null && owner.endsWith("/ChatLine") && this.pendingAload >= 0) this.chatLineSlot = this.pendingAload;
            this.pendingAload = -1;
            boolean descOk = DRAW_DESC.equals(desc);
            boolean ownerOk = owner != null && owner.endsWith("/FontRenderer");
            // The hook's descriptor is the draw descriptor with a trailing ChatLine added. Pushing
            // that local on top of the receiver and arguments already on the stack therefore forms
            // a matching static call. Draw calls seen before the slot is known are left as they
            // were.
            if (descOk && ownerOk && this.chatLineSlot >= 0) {
                super.visitVarInsn(Opcodes.ALOAD, this.chatLineSlot);
                super.visitMethodInsn(Opcodes.INVOKESTATIC, HOOK_OWNER, HOOK_NAME, HOOK_DESC, false);
            } else {
                super.visitMethodInsn(opcode, owner, name, desc, itf);
            }
        }
    }
}
