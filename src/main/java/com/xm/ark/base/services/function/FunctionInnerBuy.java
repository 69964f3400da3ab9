package com.xm.ark.base.services.function;

import androidx.annotation.Keep;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

import lombok.Data;

/**
 * 可直接进行购买
 */
public interface FunctionInnerBuy {

    /**
     * 触发查询商品列表
     *
     * @param commodityType 商品类型
     *                      消耗型:TYPE_COMSUMABLE
     *                      非消耗型:TYPE_NO_COMSUMABLE
     *                      自动续订型:TYPE_AUTO_RENEWAL
     *                      非自动续订型:TYPE_NO_AUTO_RENEWAL
     * @param listener      回调
     */
    @Keep
    void queryCommodityList(@CommodityType String commodityType, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    /**
     * 触发查询商品列表
     *
     * @param listener 回调
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    /**
     * 按商品下单
     *
     * @param orderConfig 订单配置
     * @param listener    回调
     */
    @Keep
    void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener);

    /**
     * 查询商品订单状态
     *
     * @param orderID  订单ID
     * @param listener 回调
     */
    @Keep
    void queryOrderStatus(String orderID, CallBackListener<OrderStatus> listener, CallBackErrorListener errorListener);

    /**
     * 查询订单历史记录
     *
     * @param listener 回调结果
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);


    /**
     * 商品类型
     */
    @Keep
    @interface CommodityType {

        //消耗型
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        //非消耗型
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");
        //自动续订型
        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        //非自动续订型
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }

    /**
     * 订单配置
     */
    @Keep
    @Data
    class OrderConfig {

        //商品ID
        @Keep
        private String commodityID;
        //商品数量
        @Keep
        private int commodityNum;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + commodityID
                    + StringDecoder.decode("")
                    + commodityNum
                    + StringDecoder.decode("");
        }
    }


    @Keep
    @Data
    class OrderStatus {

        /**
         * 订单状态码
         */
        @Keep
        private int status;

        /**
         * 订单状态描述
         */
        @Keep
        private String desc;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + status
                    + StringDecoder.decode("")
                    + desc
                    + StringDecoder.decode("");
        }
    }

    @Keep
    @Data
    class OrderResult {
        private String orderId;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + orderId
                    + StringDecoder.decode("");

        }
    }
}
