/*
 * Seven string keys for data, channel, session, content id, back, title and config, all set by
 * StringDecoder.decode when the interface is first used.
 */
package com.xm.ark.content.base.model.constants;

import com.obraren.step_obraren.StringDecoder;

public interface IntentExtra {
    String DATA = StringDecoder.decode("");
    String CHANNEL_ID = StringDecoder.decode("");
    String SESSION_ID = StringDecoder.decode("");
    String CONTENT_ID = StringDecoder.decode("");
    String BACK = StringDecoder.decode("");

    String TITLE = StringDecoder.decode("");
    String CONFIG = StringDecoder.decode("");
}
