package com.xm.ark.adcore.ad.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EcpmListBeanTest {

    private static EcpmListBean.SeriesEcpmItem item(int adType, long execTime) {
        EcpmListBean.SeriesEcpmItem item = new EcpmListBean.SeriesEcpmItem();
        item.adType = adType;
        item.execTime = execTime;
        return item;
    }

    /** Sorted series items keep each ad type together, newest first, so the first one of a type is its latest. */
    @Test
    public void sortGroupsByTypeNewestFirst() {
        EcpmListBean.SeriesEcpmItem oldBanner = item(1, 1);
        EcpmListBean.SeriesEcpmItem video = item(2, 5);
        EcpmListBean.SeriesEcpmItem newBanner = item(1, 9);
        List<EcpmListBean.SeriesEcpmItem> items = new ArrayList<>(List.of(oldBanner, video, newBanner));

        Collections.sort(items);

        assertEquals(List.of(newBanner, oldBanner, video), items);
    }
}
