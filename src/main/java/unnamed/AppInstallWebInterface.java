/*
 * A JavaScript bridge that lets a web page drive app download, install, open and settings actions
 * through AppInstallController, and sends the controller's events back to the page. handleItemList
 * turns a JSON array into AppInfo objects for the controller. handleAction maps a type string to
 * one of five actions. Download and install first pass through PermissionRequestActivity and go
 * ahead only when permission is granted; otherwise an event goes back to the page. onEvent, from
 * EventCallback, fills a JavaScript template with its arguments and runs it in the DWebView.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xm.ark.adcore.web.WebViewUtils;
import com.xm.ark.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class AppInstallWebInterface extends BaseWebInterface implements EventCallback {

    /**
     * Created in the constructor and set to null in destroy; the handlers use it without a null
     * check, so they must not run after destroy.
     */
    private AppInstallController installController;

    public AppInstallWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
        // Passes this object as the callback, so controller events come back through onEvent.
        installController = new AppInstallController(context, this);
    }

    @Override
    public void destroy() {
        if (installController != null) {
            // Clearing the reference after release means a second destroy call won't release the
            // controller again.
            installController.release();
            installController = null;
        }
        super.destroy();
    }

    public void handleItemList(JSONObject params) {
        final String logTag = StringDecoder.decode("");
        final String logMessage = StringDecoder.decode("");
        if (params == null) {
            return;
        }
        JSONArray itemArray = params.optJSONArray(StringDecoder.decode(""));
        // A null params or a missing array returns without reporting; an empty array still reports
        // an empty list.
        if (itemArray == null) {
            return;
        }
        List<AppInfo> appList = new ArrayList<>(itemArray.length());
        for (int index = 0; index < itemArray.length(); index++) {
            JSONObject itemJson = itemArray.optJSONObject(index);
            // Entries that aren't objects are skipped, so the list can be shorter than the array;
            // missing keys become "" through optString.
            if (itemJson != null) {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(itemJson.optString(StringDecoder.decode("")));
                appInfo.setAppName(itemJson.optString(StringDecoder.decode("")));
                appInfo.setDownloadUrl(itemJson.optString(StringDecoder.decode("")));
                appList.add(appInfo);
            }
        }
        installController.reportAppList(appList);
    }

    public void handleAction(JSONObject params) {
        final String logTag = StringDecoder.decode("");
        final String logMessage = StringDecoder.decode("");
        if (params == null) {
            return;
        }
        String type = params.optString(StringDecoder.decode(""));
        if (type == null) {
            return;
        }
        // the action strings are decoded at runtime, so they are matched by hash first
        int action = -1;
        // The hash selects a candidate and equals confirms the text, so a different string with
        // the same hash keeps action at -1 and ends in the no-op default.
        switch (type.hashCode()) {
            case -2076523276:
                if (type.equals(StringDecoder.decode(""))) {
                    action = 3;
                }
                break;
            case -1540266220:
                if (type.equals(StringDecoder.decode(""))) {
                    action = 1;
                }
                break;
            case -1296611568:
                if (type.equals(StringDecoder.decode(""))) {
                    action = 2;
                }
                break;
            case 238152341:
                if (type.equals(StringDecoder.decode(""))) {
                    action = 4;
                }
                break;
            case 368753483:
                if (type.equals(StringDecoder.decode(""))) {
                    action = 0;
                }
                break;
            default:
                break;
        }
        switch (action) {
            case 4:
                String openPackage = params.optString(StringDecoder.decode(""));
                // Opening needs a non-empty package name; otherwise nothing happens.
                if (!TextUtils.isEmpty(openPackage)) {
                    installController.openApp(openPackage);
                }
                break;
            case 1:
                final String downloadUrl = params.optString(StringDecoder.decode(""));
                final String downloadName = params.optString(StringDecoder.decode(""));
                // The download needs both URL and name; if either is missing it returns silently
                // with no event to the page.
                if (TextUtils.isEmpty(downloadName) || TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                // The download starts only inside the permission result callback, which gets a
                // granted flag and a never-ask flag.
                PermissionRequestActivity.startPermissionRequest(mContext, new String[]{StringDecoder.decode("")}, (required, neverAsk) -> {
                    openAfterPermissionPair(downloadUrl, downloadName, required, neverAsk);
                });
                break;
            case 2:
                String cancelTarget = params.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(cancelTarget)) {
                    installController.cancelDownload(cancelTarget);
                }
                break;
            case 3:
                final String apkPath = params.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(apkPath)) {
                    // Install follows the same permission gate as download, but with a single APK
                    // path.
                    PermissionRequestActivity.startPermissionRequest(mContext, new String[]{StringDecoder.decode("")}, (required, neverAsk) -> {
                        openAfterPermissionSingle(apkPath, required, neverAsk);
                    });
                }
                break;
            case 0:
                // The settings action reads no further parameters.
                installController.openAppSettings();
                break;
            default:
                break;
        }
    }

    private void openAfterPermissionPair(String downloadUrl, String downloadName, Boolean required, Boolean neverAsk) {
        // The flags are unboxed, so a null would throw; when permission is refused, neverAsk picks
        // one of two decoded texts for the page.
        if (required) {
            installController.startDownload(downloadUrl, downloadName);
        } else {
            String eventText = StringDecoder.decode(neverAsk ? "" : "");
            onEvent(eventText);
        }
    }

    private void openAfterPermissionSingle(String apkPath, Boolean required, Boolean neverAsk) {
        // Mirrors the download path: the install runs only when permission is granted, and
        // otherwise an event text picked by neverAsk goes to the page.
        if (required) {
            installController.installApk(apkPath);
        } else {
            String eventText = StringDecoder.decode(neverAsk ? "" : "");
            onEvent(eventText);
        }
    }

    @Override
    public void onEvent(Object... args) {
        final String logTag = StringDecoder.decode("");
        String info;
        // With no args a decoded default is used; otherwise the first arg is cast to String, and a
        // non-String throws ClassCastException.
        if (args.length == 0) {
            info = StringDecoder.decode("");
        } else {
            info = (String) args[0];
        }
        DWebView webView = (DWebView) getWebView();
        if (webView == null) {
            // The event is dropped when no web view is attached.
            return;
        }
        // The args fill the placeholders of a decoded JavaScript template, which is then evaluated
        // in the page.
        WebViewUtils.evaluateJs(webView, WebViewUtils.formatPlaceholders(StringDecoder.decode(""), args));
    }
}
