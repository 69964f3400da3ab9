/*
 * Holds the request paths for the coin configuration and user coin endpoints. Each path is decoded
 * through StringDecoder when NetPath is first used.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringDecoder;

/**
 * Package-private, so only classes in this coin package can read these paths.
 */
interface ICoinConstants {
    /**
     * 网络请求路径接口
     */
    interface NetPath {
        /**************************金币模块配置信息相关*****************************/
        String GET_COIN_CONFIG_LIST = StringDecoder.decode("");

        /**
         * 获取单个金币配置参数
         */
        String GET_COIN_CONFIG = StringDecoder.decode("");

        /**************************金币模块用户信息相关*****************************/

        /**
         * 用户增加金币
         */
        String USER_COIN_ADD_COIN = StringDecoder.decode("");
        /**
         * 用户减少金币
         */
        String USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");
        /**
         * 用户生成金币
         */
        String USER_COIN_GENERATE_COIN = StringDecoder.decode("");
        /**
         * 获取用户金币信息
         */
        String USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");
        /**
         * 获取用户金币明细信息
         */
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");

    }


}
