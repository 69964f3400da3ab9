/*
 * Registers the base content module by giving BaseContentModule a fixed code of 220 and a decoded
 * code name.
 */
package com.xm.ark.content.base;

import com.xm.ark.content.base.module.BaseContentModule;
import com.xm.ark.content.base.module.IContentBaseModule;
import com.obraren.step_obraren.StringDecoder;

public final class ContentBaseModule extends BaseContentModule implements IContentBaseModule {

    @Override
    public int getCode() {
        return 220;
    }

    @Override
    public String codeName() {
        return StringDecoder.decode("");
    }

}
