/*
 * Writes an 8 by 8 PNG to the cache directory and decodes it 20 times at a requested 2 by 2 size.
 * The test counts the process's open file descriptors in /proc/self/fd before and after the
 * decodes.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UriPathUtilsTest {

    /** Decoding a thumbnail leaves no file of the image open. */
    @Test
    public void decodingAThumbnailClosesTheImageFile() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each entry in /proc/self/fd is one open descriptor of this process, so the count needs a
        // Linux-style proc file system.
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            UriPathUtils.decodeSampledBitmapFromFile(image.getPath(), 2, 2);
        }
        int opened = new File("/proc/self/fd").list().length - before;
        // Fewer than 10 new descriptors are allowed after 20 decodes. One left open per decode
        // would give about 20, while the margin covers descriptors the JVM opens for other reasons
        // meanwhile.
        assertTrue("files left open: " + opened, opened < 10);
    }
}
