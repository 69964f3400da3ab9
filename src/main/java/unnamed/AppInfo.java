/*
 * Holds two kinds of state. The instance fields describe one app entry and are written out by
 * toJson. The static volatile fields are process-wide flags that any thread can read. Channel and
 * blocked state change only in refreshAppInfo, and the ad gate changes only through its setter.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息：待安装应用条目（包名、名称、下载地址、状态），以及本应用的渠道、广告闸门与屏蔽状态。
 */
public class AppInfo {

    /**
     * False until setAdGateOpen(true) is called.
     */
    private static volatile boolean adGateOpen;
    private static volatile boolean blocked;
    private static volatile String appChannel = "";

    private String packageName;
    private String appName;
    private String downloadUrl;
    private String slotId;
    private String status;

    public static boolean isAdGateOpen() {
        return adGateOpen;
    }

    public static void setAdGateOpen(boolean open) {
        adGateOpen = open;
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    /** 重新读取渠道与屏蔽状态 */
    public static void refreshAppInfo() {
        appChannel = ChannelPrefs.getChannel();
        // Mirrors AppStateChecker.isBlocked, which reads the stored nature-channel flag, so this
        // copy goes stale when that flag changes and is current again only after this method runs.
        blocked = AppStateChecker.isBlocked();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json drops a key whose value is null, so unset fields are left out of the JSON
        // instead of being written as null.
        json.put("packageName", packageName);
        json.put("appName", appName);
        json.put("downloadUrl", downloadUrl);
        json.put("slotId", slotId);
        json.put("status", status);
        return json;
    }
}
