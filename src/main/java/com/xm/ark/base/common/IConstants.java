/*
 * Both paths are fixed when the interface loads, under the external storage root.
 */
package com.xm.ark.base.common;

import android.os.Environment;

public interface IConstants {

    interface Path {
        String APP_PATH = Environment.getExternalStorageDirectory().getPath() + "/adsdk/";
        String DOWNLOAD_APP_PATH = APP_PATH + "download/";
    }
}
