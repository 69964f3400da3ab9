/*
 * Gets the sun.misc.Unsafe singleton through reflection once, in the static initializer. It then
 * offers field-offset lookup and object writes by offset, both called reflectively. If the lookup
 * fails, unsafe stays null and both public methods throw NullPointerException from ensureUnsafe.
 * getFieldOffset yields the kind of offset that putObject takes.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * 此类的主要功能是通过Java反射机制获取sun.misc.Unsafe类的实例，并提供了获取字段偏移和写入对象字段的方法
 */
public class UnsafeAccessor {

    private static Object unsafe;

    static {
        initUnsafe();
    }

    private static void initUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            // theUnsafe is a private static field, so it must be made accessible before get(null)
            // can read it.
            field.setAccessible(true);
            unsafe = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ensureUnsafe() throws NullPointerException {
        Objects.requireNonNull(unsafe, "");
    }

    public static long getFieldOffset(Field field) throws Exception {
        ensureUnsafe();
        // The method is looked up on every call. Errors thrown inside Unsafe arrive wrapped in
        // InvocationTargetException.
        Method method = unsafe.getClass().getMethod("objectFieldOffset", Field.class);
        return (long) method.invoke(unsafe, field);
    }

    public static void putObject(Object obj, long offset, Object item) throws Exception {
        ensureUnsafe();
        Method method = unsafe.getClass().getMethod("putObject", Object.class, long.class, Object.class);
        method.invoke(unsafe, obj, offset, item);
    }

}
