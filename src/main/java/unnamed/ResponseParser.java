/*
 * Implementations turn a response of type R into a result of type T.
 */
package unnamed;

/**
 * 把接口返回的数据转成调用方要的结果
 *
 * @param <T> 结果类型
 * @param <R> 返回数据类型
 */
public interface ResponseParser<T, R> {
    T onResponse(R response);
}
