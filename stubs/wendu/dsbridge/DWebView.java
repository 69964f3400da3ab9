// Stand-in for DSBridge-Android (wendu.dsbridge), a JavaScript <-> native bridge for WebView that no
// registry this build reaches serves (JitPack only).
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages call native APIs through the bridge object "_dsbridge":
 * {@code _dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: callbackName}))}.
 * A native API is a {@link JavascriptInterface} method of an object added with
 * {@link #addJavascriptObject}, taking the argument (a JSONObject or Object) and, for an
 * asynchronous call, a {@link CompletionHandler}; its answers go back to the page by calling the
 * named callback with {@code {code: 0, data: value}}.
 */
public class DWebView extends WebView {
    static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Unlike DSBridge's DWebView, this stub has no callHandler, so native code cannot call
     * functions the page registers and get their results back.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * DSBridge also registers its own "_dsb" namespace here (hasNativeMethod, closePage,
     * returnValue and others); this stub does not, so a page's calls into that namespace answer
     * code -1.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Adds the native APIs of {@code object} under {@code namespace} ("" or null for none). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Runs the script in the page, on the main thread. */
    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> super.evaluateJavascript(script, null));
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                String namespace = "";
                String name = methodName == null ? "" : methodName;
                int dot = name.lastIndexOf('.');
                if (dot >= 0) {
                    namespace = name.substring(0, dot);
                    name = name.substring(dot + 1);
                }
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                if (target == null) {
                    return result.toString();
                }
                JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
                Object data = args.opt("data");
                String callback = args.optString("_dscbstub", null);
                Method async = find(target, name, true);
                Method sync = async == null ? find(target, name, false) : null;
                if (async != null) {
                    async.invoke(target, convert(data, async.getParameterTypes()[0]), new CallbackHandler<Object>(callback));
                    result.put("code", 0);
                } else if (sync != null) {
                    Object ret = sync.invoke(target, convert(data, sync.getParameterTypes()[0]));
                    result.put("code", 0);
                    result.put("data", ret == null ? JSONObject.NULL : ret);
                }
            } catch (Exception e) {
                // a bad argument or a failing API answers code -1
            }
            return result.toString();
        }
    }

    /**
     * DSBridge looks an API up by exact parameter types, first (Object, CompletionHandler) and
     * then (Object); this stub accepts any type as the first parameter and passes the data through
     * convert(), which DSBridge does not do.
     */
    private static Method find(Object target, String name, boolean async) {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (async && params.length == 2 && params[1] == CompletionHandler.class) {
                return method;
            }
            if (!async && params.length == 1) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(Object data, Class<?> type) throws JSONException {
        if (data == JSONObject.NULL) {
            data = null;
        }
        if (type == JSONObject.class && data instanceof String) {
            return new JSONObject((String) data);
        }
        if (type == String.class && data != null && !(data instanceof String)) {
            return data.toString();
        }
        return data;
    }

    private final class CallbackHandler<T> implements CompletionHandler<T> {
        private final String callback;

        CallbackHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(T retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(T value) {
            answer(value, false);
        }

        private void answer(Object value, boolean done) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                return;
            }
            String script = callback + "(" + ret + ".data);";
            if (done) {
                script += "delete window." + callback + ";";
            }
            evaluateJavascript(script);
        }
    }
}
