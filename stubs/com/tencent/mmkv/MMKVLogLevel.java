// Stand-in for MMKV (com.tencent:mmkv). The registry serves MMKV, but it keeps its data through a
// native library (libmmkv.so) that a plain JVM such as Robolectric's cannot load; see MMKV.java.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
