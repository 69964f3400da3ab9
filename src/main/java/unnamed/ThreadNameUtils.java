/*
 * Builds a thread-name prefix; for example, pool "io" gives "io-thread-".
 */
package unnamed;

/**
 * 线程池中线程的名称前缀
 */
public class ThreadNameUtils {

    public static String toNamePrefix(String poolName) {
        return poolName + "-thread-";
    }
}
