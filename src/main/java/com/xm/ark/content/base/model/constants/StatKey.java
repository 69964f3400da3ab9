/*
 * Names the keys attached to statistics events: session, position, type, strategy, source,
 * platform, place, channel, ad position, show duration and scene. Each is decoded at interface
 * initialization, so none is a compile-time constant, and two keys, SCENE_ID_DB and
 * AD_POSITION_ID_INSERT, are separate from SCENE_ID and AD_POSITION_ID.
 */
package com.xm.ark.content.base.model.constants;

import com.obraren.step_obraren.StringDecoder;

public interface StatKey {
    String SESSION_ID = StringDecoder.decode("");

    String INFO_POSITION_ID = StringDecoder.decode("");
    String INFO_POSITION_NAME = StringDecoder.decode("");
    String INFO_TYPE = StringDecoder.decode("");
    String STG_ID = StringDecoder.decode("");
    String SOURCE_ID = StringDecoder.decode("");
    String PLATFORM_NAME = StringDecoder.decode("");
    String PLACE_ID = StringDecoder.decode("");
    String CHANNEL_ID = StringDecoder.decode("");
    String AD_POSITION_ID = StringDecoder.decode("");
    String SHOW_DURATION = StringDecoder.decode("");
    String SCENE_ID = StringDecoder.decode("");

    String SCENE_ID_DB = StringDecoder.decode("");
    String AD_POSITION_ID_INSERT = StringDecoder.decode("");

}
