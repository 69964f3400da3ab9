// Stand-in for DSBridge-Android (wendu.dsbridge), a JavaScript <-> native bridge for WebView that no
// registry this build reaches serves (JitPack only).
package wendu.dsbridge;

/** How a native API answers a page's asynchronous call: progress any number of times, then once complete. */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
