/*
 * A mutable holder with public fields and no behavior; only osType gets a default, which is
 * decoded through StringDecoder when each instance is created.
 */
package com.xm.ark.content.xiaoman.scene;

import com.obraren.step_obraren.StringDecoder;

public final class XiaomanParam {

    public int logType;
    public String adType;
    public String type;
    public String osType = StringDecoder.decode("HA==");

    public String prizeTitle; // 奖励弹窗文案
    public String requestId;

    public String pid;
    public String ua;
}
