/*
 * Works out the files-directory path once, when the class first loads, so callers can append file
 * names to it directly.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public final class StoragePaths {
    /** the app's files directory, ending with a separator */
    public static final String ROOT_DIR = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator;

    private StoragePaths() {
    }
}
