/*
 * Declares a module service with one method that starts a login authorization from an Activity and
 * reports through an IAliCallback. The nested EmptyService makes that method a no-op, so the
 * listener it receives is never called.
 */
package com.xm.ark.base.services;

import android.app.Activity;

import androidx.annotation.Keep;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

@Keep
public interface IAliLoginService extends IModuleService {

    /**
     * 调用阿里部分登录授权
     */
    void callAliLoginAuthorize(Activity context, IAliCallback listener);


    @Keep
    final class EmptyService extends BaseModuleService implements IAliLoginService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void callAliLoginAuthorize(Activity context, IAliCallback listener) {
        }
    }
}
