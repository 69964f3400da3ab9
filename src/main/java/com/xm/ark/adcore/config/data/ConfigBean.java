/*
 * Plain data holder that fastjson fills from the config response by property name; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.xm.ark.adcore.config.data;

import lombok.Data;

/** Server config of the SDK's own functions (wheel, video-ad transition), kept by ConfigManager. */
@Data
public class ConfigBean {

    private boolean turnTablePopNewStyle;
    private int turnTableStart;
    private int turnTableSpace;
    private String turnTablePop;
    private int turnTablePopInterval;
    private boolean showAutoWheel;
    private boolean autoWheelDefaultOn;

    private String floatingDraw;
    private String floatingDrawMsg;
}
