/*
 * Declares a module service that also carries the FunctionInnerBuy contract for commodity lists,
 * ordering, order history and order status. Results come back through CallBackListener and
 * failures through CallBackErrorListener. The nested EmptyService overrides each of these five
 * methods by only decoding a string and returning, so neither listener is ever invoked and a
 * caller waiting on one gets no answer.
 */
package com.xm.ark.base.services;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

@Keep
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * Interface field, so it is implicitly public static final and shared by every implementation.
     */
    String TAG = StringDecoder.decode("");


    /**
     * 空实现，防止上层调用空指针
     */
    final class EmptyService extends BaseModuleService implements IInnerBuyService {

        private static final String ERROR_MSG = StringDecoder.decode("");

        /**
         * Only calls the decoder; the results are discarded and no state is set.
         */
        public EmptyService() {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
            StringDecoder.decode("");

        }

        @Override
        public void queryCommodityList(String commodityId, CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
            StringDecoder.decode("");
        }

        @Override
        public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> callBackListener, CallBackErrorListener errorListener) {
            StringDecoder.decode("");
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
            StringDecoder.decode("");

        }

        @Override
        public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> callBackListener,
                                     CallBackErrorListener errorListener) {
            StringDecoder.decode("");

        }
    }

}
