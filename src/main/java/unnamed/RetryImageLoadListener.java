package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 可重试的图片加载回调：子类只需处理加载完成与失败（失败时可再次发起加载）
 */
public abstract class RetryImageLoadListener extends SimpleImageLoadingListener implements ImageLoadListener {
}
