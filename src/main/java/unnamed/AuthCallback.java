/*
 * Generic one-argument function; AuthProvider uses it with AuthCode as input and Void as output.
 */
package unnamed;

/**
 * 单参回调：收到 {@code P}，返回 {@code R}。
 */
public interface AuthCallback<P, R> {
    R invoke(P p);
}
