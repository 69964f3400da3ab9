/*
 * Picks the content host by net mode, where 0 gives CONTENT_TEST, and reshapes Volley errors
 * before they reach callers.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.content.base.model.IContentConstants;
import com.obraren.step_obraren.StringDecoder;

/**
 * 内容请求的服务器地址与错误整理
 */
public final class NetHelper {
    private NetHelper() {
    }

    /** 内容服务地址：测试环境（网络模式 0）用测试地址 */
    public static String getHost() {
        return AdSdkFacade.getNetMode() == 0 ? IContentConstants.Host.CONTENT_TEST : IContentConstants.Host.CONTENT;
    }

    /**
     * 回调给调用方的错误总带有说明
     */
    public static VolleyError convertError(VolleyError error) {
        if (error == null) {
            return new VolleyError(StringDecoder.decode(""));
        }
        // An error with no message but with a cause is rewrapped with the cause's message and the
        // cause itself. For example, a wrapped exception saying "timeout" becomes
        // VolleyError("timeout"). Other errors pass through unchanged.
        if (error.getMessage() == null && error.getCause() != null) {
            return new VolleyError(error.getCause().getMessage(), error.getCause());
        }
        return error;
    }
}
