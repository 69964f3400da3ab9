/*
 * Checks the bidding loader's eCPM-to-cents conversion on 12.34. In double arithmetic 12.34 times
 * 100 is 1233.9999999999998, so a plain cast to int would give 1233. Expecting 1234 therefore
 * requires the conversion to round to the nearest cent rather than truncate.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price a bidding loader reports on a lost bid is the winner's eCPM in cents. */
@RunWith(RobolectricTestRunner.class)
public class BiddingAdLoaderTest {

    @Test
    public void lossPriceKeepsTheCentsOfTheWinnersEcpm() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // The configured value of 1.0 would give 100 if the conversion read the config, so the
        // expected 1234 can only come from the argument.
        item.setThirdEcpm(1.0);
        // Every abstract hook, the bidding reports included, is stubbed empty, since only the
        // conversion is exercised.
        BiddingAdLoader loader = new BiddingAdLoader(RuntimeEnvironment.getApplication(), new UnknownAdSource("x"),
                item, null, new AdWorkerParams(), "1") {
            @Override
            protected AdSourceType getAdSourceType() {
                return AdSourceType.REWARD_VIDEO;
            }

            @Override
            protected void loadAfterInit() {
            }

            @Override
            protected void doShow(Activity context) {
            }

            @Override
            protected void onBiddingWinReport() {
            }

            @Override
            protected void onBiddingLossReport() {
            }

            @Override
            protected void onBiddingStarted() {
            }
        };
        assertEquals(1234, loader.convertEcpmToCents(12.34));
    }
}
