package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 默认Bitmap图片显示器
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {
	@Override
	public void displayBitmap(Bitmap bitmap, SizedView imageAware,
			LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}
}
