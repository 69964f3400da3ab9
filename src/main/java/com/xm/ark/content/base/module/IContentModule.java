/*
 * Declares the contract all content modules share, namely a unique code, a name, initialization
 * with the Application and ContentParams, and access to the application context, plus
 * BaseDefaultModule, the common base of the default implementations.
 */
package com.xm.ark.content.base.module;

import android.app.Application;
import android.content.Context;

import com.xm.ark.content.base.ContentParams;
import com.obraren.step_obraren.StringDecoder;

public interface IContentModule {


    /**
     *@return 内容模块的唯一code
     */
     int getCode();

    /**
     *@return 获取内容模块的名称
     */
     String codeName();

     /**
      * @param applicationContext application 的 context
      * @param params 内容参数
     */
     void init(Application applicationContext, ContentParams params);

     /**
      * @return application 的 context
     */
     Context getApplicationContent();

    class BaseDefaultModule extends BaseContentModule{

        @Override
        public int getCode() {
            // Integer.MAX_VALUE is the code of every DefaultModule in these interfaces, since none
            // overrides it.
            return Integer.MAX_VALUE;
        }

        @Override
        public String codeName() {
            return StringDecoder.decode("");
        }
    }

}
