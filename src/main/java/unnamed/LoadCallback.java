/*
 * Generic load lifecycle callback: start, success with typed data, or failure.
 */
package unnamed;

public interface LoadCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onFailed();
}
