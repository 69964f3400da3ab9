/*
 * Patches the compiled LogisticsCenter class in place so that loadRouterMap calls register once
 * for each route table class found in the routes package. main first lists the table classes. It
 * then makes a read-only ASM pass over loadRouterMap, and a second, rewriting pass only when that
 * method has no register call yet. This lets a rerun on an already patched class add nothing. The
 * class file is never written when either path is missing or no table matches.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Does what ARouter's arouter-register Gradle plugin does in a Gradle build: makes
 * LogisticsCenter.loadRouterMap() register the root, interceptor and provider tables that
 * arouter-compiler wrote, so ARouter finds them without scanning an APK's dex files
 * (usage: classes-dir; run after compiling).
 */
public class ArouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    static final String ROUTES = "com/alibaba/android/arouter/routes";

    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        Path center = classes.resolve(CENTER + ".class");
        Path routes = classes.resolve(ROUTES);
        if (!Files.exists(center) || !Files.isDirectory(routes)) return;
        List<String> tables = new ArrayList<>();
        try (Stream<Path> files = Files.list(routes)) {
            // Keeps only direct children of the routes package that match the pattern. For
            // example, ARouter$$Root$$app.class becomes
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app once the six characters of
            // .class are cut. Sorting makes the inserted call order the same on every run.
            files.map(p -> p.getFileName().toString())
                .filter(n -> n.matches("ARouter\\$\\$(Root|Interceptors|Providers)\\$\\$[^$]+\\.class"))
                .sorted()
                .forEach(n -> tables.add(ROUTES.replace('/', '.') + "." + n.substring(0, n.length() - 6)));
        }
        byte[] original = Files.readAllBytes(center);
        // A one-element array, so that the anonymous visitor can set a flag through a captured
        // effectively final variable.
        boolean[] registered = {false};
        new ClassReader(original).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                if (!"loadRouterMap".equals(name)) return null;
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitMethodInsn(int op, String owner, String m, String d, boolean itf) {
                        // Any call named register, whatever its owner, counts as already patched.
                        if ("register".equals(m)) registered[0] = true;
                    }
                };
            }
        }, 0);
        if (registered[0] || tables.isEmpty()) return;
        ClassReader reader = new ClassReader(original);
        // Handing the reader to the writer lets ASM copy the unchanged methods and the constant
        // pool as they are. Flags 0 means nothing is recomputed, hence the explicit max stack
        // below.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!"loadRouterMap".equals(name)) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before every RETURN, so each exit path registers all
                        // tables. Each LDC pushes one value and register pops it, so the stack is
                        // empty again when RETURN runs.
                        if (opcode == Opcodes.RETURN) {
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each inserted pair needs one stack slot, and without COMPUTE_MAXS the
                        // writer keeps the value given here. A method that used no stack would
                        // otherwise declare too little.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        Files.write(center, writer.toByteArray());
    }
}
