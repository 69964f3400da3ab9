/*
 * Copies a zip entry by entry into a new zip, rewriting only the constant pool of each .class
 * entry. Every UTF-8 constant gets each MAP pair applied as a plain substring replacement, in
 * table order, and all other bytes are copied as they are. New entries carry only the name of the
 * old ones.
 */
import java.io.*;
import java.util.zip.*;

/**
 * Does for one jar (an annotation processor or a library's classes.jar) what Android's Jetifier does in a
 * Gradle build: rewrites the support-library class names its classes use to their AndroidX names
 * (usage: in.jar out.jar).
 */
public class Jetify {
    /**
     * Fragment is listed in both dotted and slash form because constants hold names in either
     * form. For example, the descriptor Landroid/support/v4/app/Fragment; becomes
     * Landroidx/fragment/app/Fragment;.
     */
    static final String[][] MAP = {
        {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewrite(data);
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // Magic number, then the minor and major version, copied as they are.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Constant pool indices start at 1, so the entries fill slots 1 to count minus 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    String s = in.readUTF();
                    for (String[] m : MAP) s = s.replace(m[0], m[1]);
                    // writeUTF writes the new length prefix, and the rest of the class refers to
                    // constants by index, so a string that changes length keeps later references
                    // valid.
                    out.writeUTF(s);
                    continue;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                // Long and double take eight bytes and two pool slots, so the index skips one.
                case 5: case 6: size = 8; i++; break;
                // The remaining tags, such as Integer, Float, the ref kinds and NameAndType, carry
                // four bytes.
                default: size = 4;
            }
            byte[] rest = new byte[size];
            in.readFully(rest);
            out.write(rest);
        }
        // Everything after the constant pool is copied byte for byte.
        out.write(in.readAllBytes());
        return bo.toByteArray();
    }
}
