package com.xm.ark.adcore.ad.adsources.zhike_ad.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xm.ark.R;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The download confirmation of a direct ad: without a download it closes at once; with one, cancel
 * closes it and OK hands the download to ZhikeDownloadManager (which tells the user it started).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadActivityTest {

    private static Intent withDownload() {
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setAppName("Demo");
        info.setPackageName("com.example.notinstalled");
        info.setDownloadUrl("http://localhost/demo.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class);
        intent.putExtra(ConfirmDownloadActivity.EXTRA_DOWNLOAD_INFO, info);
        return intent;
    }

    @Test
    public void withoutDownloadClosesAtOnce() {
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
    public void okStartsTheDownloadAndCloses() {
        ConfirmDownloadActivity activity = Robolectric.buildActivity(ConfirmDownloadActivity.class, withDownload()).setup().get();
        activity.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
