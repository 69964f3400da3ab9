package com.xm.ark.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MMKVUtils {

    private static String CURRENT_PROCESS_SUFFIX;

    private static void checkCurrentProcessSuffix() {
        if (CURRENT_PROCESS_SUFFIX != null) {
            return;
        }
        String currentProcessName = ProcessUtils.getCurrentProcessName();
        if (!currentProcessName.contains(StringDecoder.decode(""))) {
            CURRENT_PROCESS_SUFFIX = "";
            return;
        }
        CURRENT_PROCESS_SUFFIX = currentProcessName.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
    }

    public static MMKV mmkvWithID(String mmapID) {
        checkCurrentProcessSuffix();
        return MMKV.mmkvWithID(CURRENT_PROCESS_SUFFIX + mmapID);
    }
}
