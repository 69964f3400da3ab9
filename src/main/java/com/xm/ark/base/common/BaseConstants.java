/*
 * Image cache path, built from IConstants.Path.APP_PATH plus an image subfolder.
 */
package com.xm.ark.base.common;

public interface BaseConstants {

    interface Path {
        String IMAGE_CACHE_PATH = IConstants.Path.APP_PATH + "image/";
    }
}
