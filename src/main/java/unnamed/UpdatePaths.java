/*
 * Holds paths for update files: a folder under the primary external storage root, joined with the
 * platform separator.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

/**
 * 更新文件路径常量
 */
public interface UpdatePaths {
    String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getPath();
    String UPGRADE_DIR = EXTERNAL_STORAGE_ROOT + File.separator + StringDecoder.decode("");
}
