/*
 * Places an order for one unit of commodity "c1" through InnerBuyPresenter and polls the main
 * looper until the error listener fires. Afterwards no OrderResult may have been delivered, and
 * exactly one CommonResp error must have been.
 */
package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-app purchase first places its order with the server; without the server nothing is paid
 * and the buyer hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class InnerBuyPresenterTest {

    @Test
    public void orderWithoutTheServerIsNotPaid() throws Exception {
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID("c1");
        config.setCommodityNum(1);
        List<FunctionInnerBuy.OrderResult> paid = new ArrayList<>();
        List<CommonResp> errors = new ArrayList<>();
        // The presenter gets the application context; success and error go to the two lists
        // through method references, so each list counts its calls.
        new InnerBuyPresenter(RuntimeEnvironment.getApplication()).orderWithCommodity(config, paid::add, errors::add);
        // Polls for at most 300 rounds of 100 ms, idling the main looper each round; the loop ends
        // as soon as one error is in.
        for (int i = 0; i < 300 && errors.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paid.isEmpty());
        assertEquals(1, errors.size());
    }
}
