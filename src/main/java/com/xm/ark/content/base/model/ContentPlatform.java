/*
 * Annotation type with no elements that holds five platform name strings, each produced by
 * StringDecoder.decode when the type is initialized.
 */
package com.xm.ark.content.base.model;

import com.obraren.step_obraren.StringDecoder;

public @interface ContentPlatform {
    String BAIDU = StringDecoder.decode("");
    String CSJ = StringDecoder.decode("");
    String KUAISHOU = StringDecoder.decode("");
    String XIAOMAN = StringDecoder.decode("");
    String JUXIANGWAN = StringDecoder.decode("");
}
