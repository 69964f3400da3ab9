/*
 * Package-private enum that pairs each checked ad source with a file name, a minimum version code
 * and a version string. All three are fixed when the enum initialises and exposed through getters.
 */
package com.xm.ark.debug.check;

import com.obraren.step_obraren.StringDecoder;

/**
 * 需要检查版本的广告源：版本信息所在类名、最低版本号、提示的版本
 */
enum CheckAdType {
    CSJ(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    GDT(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    KUAISHOU(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    BAIDU(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    BINGOMOBI(StringDecoder.decode(""), 0, StringDecoder.decode(""));

    private final String fileName;
    private final int minVersionCode;
    private final String version;

    CheckAdType(String fileName, int minVersionCode, String version) {
        this.fileName = fileName;
        this.minVersionCode = minVersionCode;
        this.version = version;
    }

    /**
     * Returns the constant's own name, for example "GDT", not its fileName.
     */
    String getName() {
        return name();
    }

    String getFileName() {
        return fileName;
    }

    int getMinVersionCode() {
        return minVersionCode;
    }

    String getVersion() {
        return version;
    }
}
