package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDiskCache {

    boolean saveStream(String imageUri, InputStream imageStream, ImageProcessor.ImageLoadListener listener) throws IOException;

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    File get(String imageUri);
}
