/*
 * Adds an onAdShowFailed overload that receives an ErrorInfo; the no-argument version stays.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * An {@link IAdListener} that also hears why a show failed.
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);
}
