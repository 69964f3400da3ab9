/*
 * Declares a disk cache of images keyed by URI: store from an InputStream with an
 * IoUtils.CopyListener for copy progress, store a Bitmap, or look up the cached File.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDiskCache {

    boolean saveStream(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    File get(String imageUri);
}
