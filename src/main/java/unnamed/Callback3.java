/*
 * Single-argument callback: accept consumes one value of type T and returns nothing.
 */
package unnamed;

/**
 * 单参数回调
 */
public interface Callback3<T> {

    void accept(T t);
}
