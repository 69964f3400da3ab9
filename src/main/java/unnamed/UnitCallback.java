/*
 * Single-method interface, so a lambda from Java or Kotlin can implement it.
 */
package unnamed;

/**
 * 无参回调，返回 {@code R}（Kotlin 一侧多为 {@code UnitCallback<Unit>}）。
 */
public interface UnitCallback<R> {
    R invoke();
}
