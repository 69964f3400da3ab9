/*
 * Handles a launch request given as a JSON string describing an ad app download. When the action
 * field matches, the embedded CommonAdDownloadInfo drives one of three paths: open the installed
 * app, send the user to an app market, or start or confirm a download. canLaunch returns true
 * whenever the action matched, even if the embedded info is absent and parses to null. It returns
 * false for other actions or JSON that fails to parse.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.DownloadHelper;
import com.xm.ark.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AppLinkHandler extends ChainedLaunchHandler {

    /**
     * 需要确认时弹出下载确认页，否则直接开始下载
     */
    private void startDownloadOrConfirm(Context context, CommonAdDownloadInfo info) {
        // The confirmation page appears only when the file is not yet downloaded and notification
        // is requested, and nothing happens if that URL is already downloading; every other case,
        // including an already-downloaded file, goes straight to startDownload.
        if (!DownloadHelper.isDownloaded(info.getDownloadUrl()) && info.isNeedNotify()) {
            if (!DownloadHelper.isDownloading(info.getDownloadUrl())) {
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                intent.putExtra(StringDecoder.decode(""), info);
                // NEW_TASK is needed because the given context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
            }
        } else {
            ZhikeDownloadManager.getInstance(context).startDownload(info.getDownloadUrl(), info.getAppName(), info.getPackageName(),
                    info.isNeedNotify());
        }
    }

    @Override
    public boolean canLaunch(Context context, String launchIntent) {
        try {
            JSONObject jsonObject = new JSONObject(launchIntent);
            String keyActionName = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(keyActionName) && keyActionName.equals(StringDecoder.decode(""))) {
                CommonAdDownloadInfo commonAdDownloadInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), CommonAdDownloadInfo.class);
                if (commonAdDownloadInfo != null) {
                    if (AppUtils.isAppInstall(context, commonAdDownloadInfo.getPackageName())) {
                        AppUtils.launchApp(context, commonAdDownloadInfo.getPackageName());
                        // Reports a download event for the package right after launching the
                        // installed app.
                        ZhikeDownloadManager.getInstance(context).onDownloadEvent(StringDecoder.decode(""), commonAdDownloadInfo.getPackageName());
                    } else {
                        if (commonAdDownloadInfo.isJumpMarket()) {
                            try {
                                // The market URI is built by appending the package name to a
                                // decoded prefix.
                                Uri uri = Uri.parse(StringDecoder.decode("") + commonAdDownloadInfo.getPackageName());
                                Intent intent = new Intent(StringDecoder.decode(""), uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the market activity cannot be started, the handler falls back
                                // to the normal download path.
                                startDownloadOrConfirm(context, commonAdDownloadInfo);
                            }
                        } else {
                            startDownloadOrConfirm(context, commonAdDownloadInfo);
                        }
                    }
                }
                // Returning true tells the chain the request was consumed, even when no info was
                // parsed.
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
