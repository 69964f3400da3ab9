/*
 * A plain holder of seven string fields describing one install record, with Lombok supplying the
 * accessors and a hand-written toString that labels each field.
 */
package com.xm.ark.adcore.installReminder.data;

import com.obraren.step_obraren.StringDecoder;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals and hashCode for all fields, while the explicit
 * toString below replaces the generated one.
 */
@Data
public class InstallAppData {

    private String installState;
    private String adType;
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String filePath;
    private String packageName;

    public InstallAppData() {

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        // Fields are appended in declaration order, each followed by a decoded separator; a null
        // field appears as the text "null".
        sb.append(getInstallState())
                .append(StringDecoder.decode(""))
                .append(getAdType())
                .append(StringDecoder.decode("")).append(getAdPlacement()).append(StringDecoder.decode(""))
                .append(getAdResourceId()).append(StringDecoder.decode(""))
                .append(getAdSource()).append(StringDecoder.decode("")).append(getFilePath()).append(StringDecoder.decode(""))
                .append(getPackageName()).append(StringDecoder.decode(""));
        return sb.toString();
    }
}
