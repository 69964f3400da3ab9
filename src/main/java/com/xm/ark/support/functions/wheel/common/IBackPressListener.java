/*
 * Lets a screen consume the back press before its activity handles it.
 */
package com.xm.ark.support.functions.wheel.common;

public interface IBackPressListener {
    /**
     * @return true 时拦截返回键
     */
    boolean onBackPress();
}
