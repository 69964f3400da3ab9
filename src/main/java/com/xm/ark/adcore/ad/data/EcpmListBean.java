/*
 * Maps an eCPM report response onto two lists, one keyed by ad type and one by platform and code
 * id, whose items define a natural order for sorting.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class EcpmListBean {


    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpmItem> seriesEcpmList;

    @JSONField(name = "adIdEcpmList")
    public List<AdIdEcpmItem> adIdEcpmList;


    public static class SeriesEcpmItem implements Comparable<SeriesEcpmItem> {

        /**
         * execTime : 53
         * ecpm : 0.000000
         * adType : 0
         */

        /**
         * 请求成功或请求失败的执行时间
         */
        @JSONField(name = "execTime")
        public long execTime;

        /**
         * Kept as the text the server sends, such as 0.000000, so any numeric use needs parsing.
         */
        @JSONField(name = "ecpm")
        public String ecpm;

        /**
         * 广告类型
         */
        @JSONField(name = "adType")
        public int adType;

        @Override
        public int compareTo(SeriesEcpmItem o) {
            if (this == o) return 0;
            // Order is by ad type ascending, then newest first: items {adType 0, execTime 40} and
            // {1, 53} sort with type 0 first, while {1, 53} precedes {1, 40}.
            if (adType != o.adType) return Integer.compare(adType, o.adType);//不同类型按类型排序
            return Long.compare(o.execTime, execTime);//时间戳降序
        }

    }

    public static class AdIdEcpmItem implements Comparable<AdIdEcpmItem> {

        /**
         * execTime : 53
         * ecpm : 0.000000
         * codeId : xx
         * adPlatform : CSJ
         */

        /**
         * 请求成功或请求失败的执行时间
         */
        @JSONField(name = "execTime")
        public long execTime;

        @JSONField(name = "ecpm")
        public String ecpm;

        /**
         * 代码位（广告源）
         */
        @JSONField(name = "codeId")
        public String codeId;

        /**
         * 平台
         */
        @JSONField(name = "adPlatform")
        public String adPlatform;

        @Override
        public int compareTo(AdIdEcpmItem o) {
            if (this == o) return 0;
            // Sorts by platform, then code id, then newest first; nullsFirst puts a null platform
            // or code id before any value, and two nulls count as equal so the next key decides.
            if (!Objects.equals(adPlatform, o.adPlatform)) return Comparator.<String>nullsFirst(String::compareTo).compare(adPlatform, o.adPlatform);//不同来源按来源排序
            if (!Objects.equals(codeId, o.codeId)) return Comparator.<String>nullsFirst(String::compareTo).compare(codeId, o.codeId);//不同代码位按代码位排序
            return Long.compare(o.execTime, execTime);//时间戳降序
        }
    }

}
