// Stand-in for the novel content SDK (iwangzha.com.novel), which no registry serves. It shows novels
// from its maker's server; here it only keeps its settings (no network, no content).
package iwangzha.com.novel.manager;

import android.app.Application;

public final class NovelSdk {
    private static boolean debug;
    private static String appKey;
    private static String secretKey;

    public static void init(Application application, String key, String secret) {
        appKey = key;
        secretKey = secret;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
