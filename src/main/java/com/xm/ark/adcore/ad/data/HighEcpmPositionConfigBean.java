/*
 * Holds the high-eCPM pool response as two lists, successful pools and failed pools, whose items
 * extend PositionConfigBean so they carry every position field and can go through the same item
 * filling.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HighEcpmPositionConfigBean {

    /**
     * "poolConfigs": []
     */
    @JSONField(name = "poolConfigs")
    public List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPositionConfigs;

    /**
     * "errorPoolConfigs": []
     */
    @JSONField(name = "errorPoolConfigs")
    public List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPositionConfigs;


    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        /**
         * "bidEcpm": 0.00
         */
        @JSONField(name = "bidEcpm")
        public Double bidLimitEcpm;

        /**
         * "msg": ""
         */
        @JSONField(name = "msg")
        public String errorMsg;

        /**
         * Depends only on the runtime subclass, so the list an item was parsed into decides the
         * answer.
         */
        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }

    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
