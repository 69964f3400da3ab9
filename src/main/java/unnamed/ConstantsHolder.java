/*
 * Holds a zero constant whose class initialization also calls LocalStringCipher.apply.
 */
package unnamed;

public class ConstantsHolder {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        LocalStringCipher.apply("");
    }
}
