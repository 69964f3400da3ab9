package com.xm.ark.base.beans.sign;

/**
 * 签到翻倍结果
 */
public class SignInDoubleBean {
}
