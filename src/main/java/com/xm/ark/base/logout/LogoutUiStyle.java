/*
 * An enum of two styles with no fields or behaviour of its own.
 */
package com.xm.ark.base.logout;

/**
 * 注销提示页的样式
 */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
