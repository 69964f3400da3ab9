/*
 * Watches the download of an app promoted by an ad, through the TTAppDownloadListener callbacks.
 * The constructor copies the placement, position, source type and ad type from the AdLoader into
 * an InstallAppData record. On the first active-progress callback of a download, the record gets
 * the file name and is handed to InstallReminderManager for scanning.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.installReminder.InstallReminderManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.obraren.step_obraren.StringDecoder;

public class InstallAppDownloadListener implements TTAppDownloadListener {
    /**
     * Set by the first onDownloadActive and cleared on failure or finish; a pause leaves it set,
     * so resuming does not scan again.
     */
    private boolean downloading = false;
    /**
     * Stays null when the constructor gets a null AdLoader; then no scan is made.
     */
    private InstallAppData installAppData;
    public InstallAppDownloadListener(AdLoader adLoader) {
        if (adLoader != null) {
            installAppData = new InstallAppData();
            installAppData.setAdPlacement(adLoader.getSceneAdId());
            installAppData.setAdResourceId(adLoader.getPositionId());

            // The source type stays unset when the loader has no source.
            if (adLoader.getSource() != null){
                installAppData.setAdSource(adLoader.getSource().getSourceType());
            }
            installAppData.setAdType(String.valueOf(adLoader.getAdType()));
        }
    }

    @Override
    public void onIdle() {
    }


    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Active progress is reported repeatedly, so this flag limits the scan to once per
        // download run until failure or finish resets it.
        if (!downloading) {
            downloading = true;
            handleDownloadFile(fileName, appName);
            if (installAppData != null) {
                // The callback's file name is stored as the file path before the record is
                // scanned.
                installAppData.setFilePath(fileName);
                InstallReminderManager.getInstance().scan(installAppData);
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        downloading = false;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        handleDownloadFile(fileName, appName);
        downloading = false;
    }

    @Override
    public void onInstalled(final String fileName, final String appName) {
        StringDecoder.decode("");
        String info = fileName + StringDecoder.decode("") + appName;
    }

    private void handleDownloadFile(final String fileName, final String appName) {

    }
}
