package com.xm.ark.support.functions.coin.bean;

/**
 * 金币配置
 */
public class CoinConfig {
}
