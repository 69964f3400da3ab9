/*
 * Builds ConfirmDownloadActivity from intents that carry a CommonAdDownloadInfo under
 * EXTRA_DOWNLOAD_INFO, or no extras at all, and checks when the page finishes. The last test
 * serves a small file from a local HttpServer so the real download path runs. A first page's OK
 * starts the download and shows a toast, and the test waits for ZhikeDownloader to report
 * completion. A second page for the same URL then turns OK into an install intent whose content
 * URI uses the app's authority.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.zhike_ad.download.ZhikeDownloader;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The download confirmation of a direct ad: without a download it closes at once; with one, cancel
 * closes it and OK hands the download to ZhikeDownloadManager (which tells the user it started); once
 * downloaded, OK hands the apk to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadActivityTest {

    /**
     * Default download info for tests that never fetch anything; the URL is only stored.
     */
    private static Intent withDownload() {
        return withDownload("http://localhost/demo.apk");
    }

    private static Intent withDownload(String url) {
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Demo");
        info.setPackageName("com.example.notinstalled");
        info.setDownloadUrl(url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class);
        intent.putExtra(ConfirmDownloadActivity.EXTRA_DOWNLOAD_INFO, info);
        return intent;
    }

    @Test
    public void withoutDownloadClosesAtOnce() {
        // No extras at all: without download info, setup ends with the page already finishing.
        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelCloses() {
        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class, withDownload()).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okStartsTheDownloadAndOnceDownloadedOkBuildsTheInstallIntent() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Four bytes beginning with the zip local-header signature PK 3 4.
            byte[] apk = {'P', 'K', 3, 4};
            // The declared length matches the body, so the client receives a complete response.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(apk);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            ConfirmDownloadActivity first = Robolectric.buildActivity(ConfirmDownloadActivity.class, withDownload(url)).setup().get();
            first.findViewById(R.id.ok_btn).performClick();
            // Running the main looper delivers the toast and the finish that the click posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(first.isFinishing());
            assertTrue(ShadowToast.shownToastCount() > 0);
            // Up to 100 rounds of 100 ms (ten seconds) for the background download. No looper run
            // is needed because completion is checked through ZhikeDownloader directly.
            for (int i = 0; i < 100 && !ZhikeDownloader.isDownloadComplete(url); i++) {
                Thread.sleep(100);
            }
            assertTrue(ZhikeDownloader.isDownloadComplete(url));

            // A new page for the same URL: with the file already downloaded, OK installs instead
            // of downloading again.
            ConfirmDownloadActivity second = Robolectric.buildActivity(ConfirmDownloadActivity.class, withDownload(url)).setup().get();
            second.findViewById(R.id.ok_btn).performClick();
            assertTrue(second.isFinishing());
            // The install intent is read from the application's shadow rather than the activity's.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("content", install.getData().getScheme());
            // An authority equal to the package name shows that the URI came from the app's
            // FileProvider.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), install.getData().getAuthority());
        } finally {
            // stop(0) frees the port without waiting, and it runs even when an assertion failed.
            server.stop(0);
        }
    }
}
