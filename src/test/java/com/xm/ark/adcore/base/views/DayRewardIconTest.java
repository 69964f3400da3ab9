/*
 * Checks that DayRewardIcon's drawChild for its gold icon child leaves the canvas save count where
 * it was, so each save the drawing makes is matched by a restore. The icon is laid out at 200 by
 * 200 and drawn onto a bitmap-backed canvas of the same size.
 */
package com.xm.ark.adcore.base.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayRewardIconTest {

    /** Drawing the masked gold icon restores both layers it saves, leaving the canvas as it found it. */
    @Test
    public void drawingTheGoldIconRestoresTheCanvas() {
        DayRewardIcon icon = new DayRewardIcon(RuntimeEnvironment.getApplication());
        icon.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        int saveCount = canvas.getSaveCount();

        icon.drawChild(canvas, icon.findViewById(R.id.gold_icon), 0);

        assertEquals(saveCount, canvas.getSaveCount());
    }
}
