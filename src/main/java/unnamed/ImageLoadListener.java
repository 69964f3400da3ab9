package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 广告图片加载回调
 */
public interface ImageLoadListener extends ImageLoadingListener {
}
