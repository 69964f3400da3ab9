/*
 * Process-wide holder: the host may set values at any time, and web code reads them later. Both
 * fields are volatile, so a value set on one thread is seen by readers on other threads. Each
 * getter returns null until its setter has run.
 */
package unnamed;

import android.util.Pair;

/**
 * Holds what the host hands to the SDK's web pages: an extra JS interface (name, class with a
 * (Context, WebView, IBaseWebViewContainer) constructor) and a callback told when a page closes.
 */
public class WebInterfaceRegistry {
    private static final WebInterfaceRegistry INSTANCE = new WebInterfaceRegistry();

    private volatile Pair<String, Class<?>> interfacePair;
    private volatile CloseCallback closeCallback;

    public static WebInterfaceRegistry getInstance() {
        return INSTANCE;
    }

    public Pair<String, Class<?>> getInterfacePair() {
        return interfacePair;
    }

    /**
     * Name and class are wrapped together in one new Pair, so a reader always gets a name and
     * class that belong together, even during a set on another thread.
     */
    public void setInterfacePair(String name, Class<?> interfaceClass) {
        this.interfacePair = new Pair<>(name, interfaceClass);
    }

    public CloseCallback getCloseCallback() {
        return closeCallback;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }
}
