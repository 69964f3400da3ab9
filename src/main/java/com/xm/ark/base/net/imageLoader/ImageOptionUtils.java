/*
 * Sets up the Universal Image Loader singleton and supplies one shared set of display options that
 * cache in memory and on disk. initImageLoaderConfig must run before the loader is used anywhere
 * else. It installs an unlimited disk cache under BaseConstants.Path.IMAGE_CACHE_PATH whose file
 * names keep the URI's last path segment when that segment has an extension, and a downloader that
 * returns null instead of throwing when a local file cannot be read. After initialising the loader
 * it passes the same cache path to FileUtil.hideMedia. A helper also checks whether two
 * permissions are granted.
 */
package com.xm.ark.base.net.imageLoader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;


public class ImageOptionUtils {

    /**
     * Built once when the class loads and shared, so every caller of getDefaultOption gets the
     * same instance rather than a new builder result.
     */
    private static final DisplayImageOptions sDefaultOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDefaultOption() {
        return sDefaultOption;
    }

    /**
     * Returns true only when both checks against the application context return
     * PERMISSION_GRANTED; the && skips the second check once the first fails.
     */
    private static boolean hadPermission() {
        return ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    public static void initImageLoaderConfig(Context context) {
        final String imagePath = BaseConstants.Path.IMAGE_CACHE_PATH;
        ImageLoaderConfiguration.Builder configurationBuilder = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(imagePath), null, new HashCodeFileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        // Null and empty URIs all map to the same fixed name, so they share a
                        // single cache file.
                        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                            return StringDecoder.decode("");
                        }
                        // For a URI ending in "/img/pic.png", the last segment is "pic.png". When
                        // getExtensionName returns something other than that whole segment, the
                        // name becomes the hash code, a decoded separator and "pic.png", keeping
                        // the original file name visible on disk.
                        String getLastPath = Uri.parse(imageUri).getLastPathSegment();
                        if (getLastPath != null) {
                            String extensionName = FileUtil.getExtensionName(getLastPath);
                            if (extensionName != null && !extensionName.equals(getLastPath)) {
                                return super.generate(imageUri) + StringDecoder.decode("") + getLastPath;
                            }
                        }
                        // Used when the URI has no last path segment, or when the extension check
                        // fails, so the name carries only the hash code and a fixed suffix.
                        return super.generate(imageUri) + StringDecoder.decode("");
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
                        // An IOException from reading a local file is swallowed and null is
                        // returned, so the loader receives no stream rather than an exception.
                        try {
                            return super.getStreamFromFile(imageUri, extra);
                        } catch (IOException e) {
                            return null;
                        }
                    }
                });
        // The custom disk cache and downloader take effect only once this build result is passed
        // to init.
        ImageLoader.getInstance().init(configurationBuilder.build());
        String hidePath = imagePath;
        FileUtil.hideMedia(hidePath);
    }

}
