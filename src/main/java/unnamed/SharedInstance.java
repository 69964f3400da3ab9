/*
 * Exposes one eagerly created instance through the public INSTANCE constant.
 */
package unnamed;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();

}
