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

    /** Ad id items of different platforms or code ids keep one order both ways, so a sorted set holds each code id's newest entry first. */
    @Test
    public void adIdItemsOrderByPlatformAndCodeIdNewestFirst() {
        EcpmListBean.AdIdEcpmItem oldCsj = adIdItem("CSJ", "a", 1);
        EcpmListBean.AdIdEcpmItem gdt = adIdItem("GDT", "a", 5);
        EcpmListBean.AdIdEcpmItem newCsj = adIdItem("CSJ", "a", 9);
        List<EcpmListBean.AdIdEcpmItem> items = new ArrayList<>(List.of(oldCsj, gdt, newCsj));

        Collections.sort(items);

        assertEquals(List.of(newCsj, oldCsj, gdt), items);
    }

    /** Ad id items without a platform or code id (the cache skips those without a platform) sort first instead of stopping the sort. */
    @Test
    public void adIdItemsMissingPlatformOrCodeIdSortFirst() {
        EcpmListBean.AdIdEcpmItem csj = adIdItem("CSJ", "a", 1);
        EcpmListBean.AdIdEcpmItem noCodeId = adIdItem("CSJ", null, 5);
        EcpmListBean.AdIdEcpmItem noPlatform = adIdItem(null, "a", 9);
        List<EcpmListBean.AdIdEcpmItem> items = new ArrayList<>(List.of(csj, noCodeId, noPlatform));

        Collections.sort(items);

        assertEquals(List.of(noPlatform, noCodeId, csj), items);
    }

    private static EcpmListBean.AdIdEcpmItem adIdItem(String adPlatform, String codeId, long execTime) {
        EcpmListBean.AdIdEcpmItem item = new EcpmListBean.AdIdEcpmItem();
        item.adPlatform = adPlatform;
        item.codeId = codeId;
        item.execTime = execTime;
        return item;
    }
}
