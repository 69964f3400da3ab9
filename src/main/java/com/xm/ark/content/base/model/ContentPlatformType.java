/*
 * Annotation type holding two platform-type strings, both produced by StringDecoder.decode.
 */
package com.xm.ark.content.base.model;

import com.obraren.step_obraren.StringDecoder;

public @interface ContentPlatformType {
    String CONTENT = StringDecoder.decode("");
    String SCENE = StringDecoder.decode("");
}
