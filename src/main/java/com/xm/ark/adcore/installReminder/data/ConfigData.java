/*
 * Lombok-generated accessors over flat switches: three prompt flags, each paired with a time int,
 * and a floating-tip switch with its message and time.
 */
package com.xm.ark.adcore.installReminder.data;

import lombok.Data;

/** Server config of the install reminder and the video-ad floating tip (fetched by unnamed.ConfigFetcher). */
@Data
public class ConfigData {

    private boolean prompt;
    private int promptingTime;
    private boolean gdtPrompt;
    private int gdtPromptingTime;
    private boolean commonPrompt;
    private int commonPromptingTime;

    private boolean floatingSwitch;
    private String floatingMsg;
    private int floatingTime;
}
