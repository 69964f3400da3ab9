/*
 * A random UUID with its dashes removed, which leaves 32 hex characters.
 */
package unnamed;

import java.util.UUID;

/**
 * 内容请求与统计用的会话 id
 */
public final class SessionIdGenerator {
    private SessionIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
