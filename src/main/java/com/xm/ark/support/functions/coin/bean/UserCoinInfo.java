package com.xm.ark.support.functions.coin.bean;

/**
 * 用户金币
 */
public class UserCoinInfo {
}
