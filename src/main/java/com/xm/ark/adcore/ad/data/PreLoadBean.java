/*
 * Describes a preload response: a count read as the load queue size and a list of position id
 * pairs.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PreLoadBean {

    /**
     * count : 2
     * positionList : [{"positionId":"xx","mixPositionId":"xx"},{"positionId":"xx","mixPositionId":"xx"}]
     */

    @JSONField(name = "count")
    public int adLoadQueueSize;

    @JSONField(name = "positionList")
    public List<AdConfigBean> positionList;

    /**
     * A nested type distinct from the loader config AdConfigBean that AdConfigManager2 parses.
     */
    public static class AdConfigBean {

        /**
         * positionId : xx
         * mixPositionId : xx
         */

        @JSONField(name = "positionId")
        public String adPosId;

        @JSONField(name = "mixPositionId")
        public String vAdPosId;

        @Override
        public String toString() {
            // Joins decoded text pieces with both ids, each id followed by a quote, ending with a
            // closing brace.
            return StringDecoder.decode("") + adPosId + '\'' +
                    StringDecoder.decode("") + vAdPosId + '\'' +
                    '}';
        }

    }
}
