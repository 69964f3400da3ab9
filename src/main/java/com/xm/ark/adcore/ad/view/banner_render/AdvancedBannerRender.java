/*
 * Places a native ad into a caller-supplied container and sizes it to suit the ad's aspect ratio.
 * When the ad supplies a ready-made view, render moves that view into the container, and a
 * global-layout listener later adjusts either the container height or the media view size.
 * Otherwise render loads the first image URL into a generated image view and retries once on
 * failure. Once the bitmap arrives, its ratio sets the container height on the main thread. The
 * image path keeps mImgUrl and the retry counter in fields shared across calls. While the
 * container still has zero width, sizing is put off to a one-time layout-change listener.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImageLoadListener;
import unnamed.RetryImageLoadListener;

/**
 * 自动根据比例，进行展示。
 */
public class AdvancedBannerRender extends BaseBannerRender {

    public static final String TAG = StringDecoder.decode("");

    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_TIMES = 1;

    /**
     * Read by both sizing paths. In the template path it forces a 16:9 or 9:16 target when the
     * view's own orientation disagrees with the style. In the bitmap path, HORIZONTAL keeps tall
     * images at the default 16:9 height.
     */
    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;
    /**
     * Selects the template sizing routine in render: DEFAULT_MODE resizes the container, MODE_1
     * resizes the media view, and any other value adds the view with no sizing.
     */
    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;


    /**
     * Takes precedence over both uniform and per-corner rounding in generateImageView.
     */
    private boolean mUseCircleImageView;
    private boolean mIsPartCorner;
    /**
     * Only values above zero apply; the constructors pass -1 when no uniform corner is wanted.
     */
    private int mCusRoundCorner;

    /**
     * 记录各个角的圆角大小
     */
    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;

    /**
     * First image URL of the latest self-rendered ad; startLoadImg reads it on each attempt, so a
     * later render call changes what a pending retry loads.
     */
    private String mImgUrl;
    private int mCurrentRetryTimes; // 当前重试次数


    /**
     * 外部传入的容器，最终的视图将会加入这个容器
     */
    protected ViewGroup bannerContainer;

    /**
     * Ensures only one layout-change listener is attached while the container width is still zero.
     */
    private boolean mHasCallPreDraw = false;

    /**
     * Lets the deferred bitmap sizing re-run at most once for the life of this renderer.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);

    /**
     * 图片展示样式
     */
    public @interface ImageStyle {
        /**
         * 未指定
         */
        int UNSPECIFY = 0;
        /**
         * 横向
         */
        int HORIZONTAL = 1;
        /**
         * 纵向
         */
        int VERTICAL = 2;
    }

    /**
     * Chooses which template sizing routine render uses.
     */
    public @interface VideoMode {
        int DEFAULT_MODE = 0;
        int MODE_1 = 1;
    }

    /**
     * Defaults to a plain image view with no circle and a corner of -1.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView) {
        this(bannerContainer, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cusRoundCorner) {
        this(bannerContainer, false, cusRoundCorner);
    }

    /**
     * A corner of zero or less leaves uniform rounding off.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView, int cusRoundCorner) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = useCircleImageView;
        this.mCusRoundCorner = cusRoundCorner;

        mCurrentRetryTimes = 0;
    }

    /**
     * Arguments arrive clockwise from the left-top corner and are stored by name;
     * generateImageView passes them on as left-top, left-bottom, right-top, right-bottom.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, int leftTopCorner, int rightTopCorner,
                             int rightBottomCorner, int leftBottomCorner) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = false;
        this.mIsPartCorner = true;
        this.mCusRoundCorner = -1;

        this.mLeftTopCorner = leftTopCorner;
        this.mLeftBottomCorner = leftBottomCorner;

        this.mRightTopCorner = rightTopCorner;
        this.mRightBottomCorner = rightBottomCorner;
        mCurrentRetryTimes = 0;
    }


    /**
     * 图片重试
     */
    private void checkAndRetry(RetryImageLoadListener loadImageListener) {
        // With MAX_RETRY_TIMES of 1, the first failure makes the count 1 and reloads, while the
        // second makes it 2 and stops.
        mCurrentRetryTimes++;
        String log = StringDecoder.decode("") +
                mCurrentRetryTimes;
        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            log = StringDecoder.decode("");
            return;
        }

        log = StringDecoder.decode("");
        // Reuses the same listener, so the retry still targets the original image view.
        startLoadImg(loadImageListener);
    }

    /**
     * 开始加载网络图片
     */
    private void startLoadImg(ImageLoadListener loadImageListener) {
        // A null or empty URL starts no load, so no callback fires and the image view stays empty.
        if (!TextUtils.isEmpty(mImgUrl)) {
            // loadImage hands the bitmap to the listener instead of binding it to a view, so
            // sizing happens in the listener.
            ImageLoader.getInstance().loadImage(mImgUrl,
                    ImageOptionUtils.getDefaultOption(), loadImageListener);
        }
    }

    /**
     * 动态构建，广告图的容器
     */
    protected ImageView generateImageView() {
        // Picks the view by precedence: circle, then a positive uniform corner, then per-corner
        // radii, else a plain ImageView. Every case starts as CENTER_CROP, which bitmap sizing may
        // switch to FIT_XY.
        ImageView imageView;
        if (mUseCircleImageView) {
            RoundImageView circleImageView = new RoundImageView(bannerContainer.getContext());
            imageView = circleImageView;
            circleImageView.setAutoCircle(true);
        } else if (mCusRoundCorner > 0) {
            RoundImageView circleImageView = new RoundImageView(bannerContainer.getContext());
            imageView = circleImageView;
            circleImageView.setCusCorner(mCusRoundCorner);
        } else if (mIsPartCorner) {
            RoundImageView circleImageView = new RoundImageView(bannerContainer.getContext());
            imageView = circleImageView;
            circleImageView.setPartCorners(mLeftTopCorner,
                    mLeftBottomCorner,
                    mRightTopCorner,
                    mRightBottomCorner);
        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }


    /**
     * 渲染广告
     */
    @Override
    public void render(NativeAd<?> nativeAd) {
        // Nothing is drawn if either the container or the ad is missing.
        if (bannerContainer == null || nativeAd == null) {
            return;
        }

        // A non-null advanced view means the ad brings its own template view.
        View nativeAdView = nativeAd.getAdvancedView();
        if (nativeAdView == null) {
            // 说明不是模板渲染，可能是自渲染
            List<String> urlList = nativeAd.getImageUrlList();
            // Only the first URL of the list is ever used.
            if (urlList == null || urlList.size() == 0) {
                return;
            }

            // Created before loading so the listener can capture it and set the bitmap on it.
            final ImageView imageView = generateImageView();

            // Kept in a field because checkAndRetry reloads through startLoadImg, which reads the
            // URL from here.
            mImgUrl = urlList.get(0);

            String log = StringDecoder.decode("") + mImgUrl;

            // 开始加载网络图片
            startLoadImg(new RetryImageLoadListener() {
                private void showImage(Bitmap bitmap, ImageView imageView) {
                    tryAndShow(bitmap, imageView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    String log = StringDecoder.decode("");
                    log = StringDecoder.decode("");
                    // Posting puts sizing into a later main-thread message, so it runs after the
                    // image view is added below even if the load completes at once.
                    bannerContainer.post(() -> showImage(loadedImage, imageView));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passing this listener keeps the same image view and retry path for the
                    // reload.
                    checkAndRetry(this);
                }
            });
            // Added at once, empty and filling the container; tryAndShow sets the height later.
            bannerContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // 说明是模版渲染
            ViewUtils.removeParent(nativeAdView);
            // The view is first detached from any earlier parent, since a view can have only one
            // parent.
            bannerContainer.addView(nativeAdView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(nativeAdView);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShow1(nativeAdView);
            }
        }
    }


    /**
     * 设定图片的展示样式
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        // Read when sizing runs, not when render is called, so a change before the layout pass
        // still applies.
        mImageStyle = imageStyle;
    }

    /**
     * Read inside render, so it takes effect only if set before render is called.
     */
    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }
    /**
     * 模板渲染时，布局完成后按比例调整容器高度
     */
    protected void tryAndShow(final View nativeAdView) {
        // Fires on every layout pass until the view has a nonzero size.
        nativeAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int videoWidth = nativeAdView.getWidth();
                final int videoHeight = nativeAdView.getHeight();
                if (videoWidth == 0 || videoHeight == 0) {
                    // 尚未有尺寸，等下一次布局
                    return;
                }
                // Removed once measured, so later resizing of the container does not trigger it
                // again.
                nativeAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 1920x1080 view gives 1.78; with VERTICAL style that becomes 0.5625,
                // so a 1080-wide container gets 1080 / 0.5625 = 1920 height.
                double videoRatio= (double) videoWidth / videoHeight;
                // A square view falls into the portrait branch.
                if (videoHeight < videoWidth) {
                    if(mImageStyle != ImageStyle.HORIZONTAL)  videoRatio =  0.5625;
                } else {
                    if(mImageStyle == ImageStyle.HORIZONTAL)  videoRatio =  1.7777778f;
                }
                final int containerWidth = bannerContainer.getWidth();
                final int containerHeight = bannerContainer.getHeight();
                int destHeight = (int) ((float) containerWidth / videoRatio);

                StringDecoder.decode("");
                String log = StringDecoder.decode("") +
                        videoWidth + StringDecoder.decode("") + videoHeight;
                StringDecoder.decode("");
                log = StringDecoder.decode("") +
                        containerWidth + StringDecoder.decode("") + containerHeight;

                // Layout params are written and a layout requested only when the height actually
                // changes, which avoids an extra layout pass.
                if (destHeight != containerHeight) {
                    StringDecoder.decode("");
                    log = StringDecoder.decode("") +
                            containerHeight + StringDecoder.decode("") + destHeight;
                    bannerContainer.getLayoutParams().height = destHeight;
                    bannerContainer.requestLayout();
                }

            }

        });
    }

    /**
     * 模板渲染时，布局完成后按比例调整媒体视图的尺寸
     */
    protected void tryAndShow1(final View nativeAdView) {
        // Unlike tryAndShow, this listener stays registered until it applies a resize, so it
        // measures again on each layout.
        nativeAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For a MediaViewLayout, the inner media view is measured and resized rather than
                // the wrapper.
                View mediaViewContainer = nativeAdView;
                if(mediaViewContainer instanceof MediaViewLayout){
                    mediaViewContainer = ((MediaViewLayout) nativeAdView).getMediaViewLayout();
                }
                final int videoWidth = mediaViewContainer.getWidth();
                final int videoHeight = mediaViewContainer.getHeight();
                if (videoWidth==0||videoHeight==0){
                    return;
                }
                double videoRatio= (double) videoWidth / videoHeight;
                // A square video counts as vertical.
                boolean videoVertical = videoHeight < videoWidth ? false : true;

                // 竖向视频按 16:9 计算高度
                double displayRatio = videoRatio;
                // Example: a 1080x1920 video in a 1080-wide container gives destHeight 1080 / 1.78
                // = 607 and destWidth 607 * 0.5625 = 341. A landscape video gets a width close to
                // the container's.
                if (videoVertical) {
                    displayRatio =  1.7777778f;
                }

                final int containerWidth = bannerContainer.getWidth();
                final int containerHeight = bannerContainer.getHeight();
                int destHeight = (int) ((float) containerWidth / displayRatio);
                int destWidth = (int) ((float) destHeight*videoRatio);

                StringDecoder.decode("");
                String log = StringDecoder.decode("") +
                        videoWidth + StringDecoder.decode("") + videoHeight;
                StringDecoder.decode("");
                log = StringDecoder.decode("") +
                        containerWidth + StringDecoder.decode("") + containerHeight;

                // Only this branch removes the listener, so a view that already matches keeps
                // being checked on later layouts.
                if (destHeight != containerHeight|| destWidth != containerWidth) {
                    StringDecoder.decode("");
                    log = StringDecoder.decode("") +
                            containerHeight + StringDecoder.decode("") + destHeight;
                    mediaViewContainer.getLayoutParams().height = destHeight;
                    // A zero width is skipped and the media view keeps its original width.
                    if(destWidth!=0){
                        mediaViewContainer.getLayoutParams().width = destWidth;
                    }
                    if(videoVertical){
                        // Vertical videos also get a background color on the whole template view,
                        // which fills the space beside the narrower media view.
                        nativeAdView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    bannerContainer.requestLayout();
                    nativeAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }

        });
    }


    /**
     * 确定图片尺寸，进行展示
     */
    protected void tryAndShow(Bitmap bitmap, final ImageView imageView) {
        // Called through the posted message from the load listener, and again from the
        // layout-change listener when the width was not yet known.
        String log = StringDecoder.decode("");

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        final int containerWidth = bannerContainer.getWidth();

        // A zero width means the container has not been laid out yet.
        if (containerWidth != 0) {
            // This is the default 16:9 height, not the measured height; a 1080 width gives 607.
            final int containerHeight = (int) (containerWidth / DEFAULT_RATIO);
            int destHeight;
            double ratio = (double) imageWidth / imageHeight;
            // Example with HORIZONTAL and a 1080-wide container: a 600x900 image (ratio 0.67)
            // keeps 607 with CENTER_CROP, while a 1200x600 image (ratio 2) gets 540 and FIT_XY
            // stretches it to fill.
            if (mImageStyle == ImageStyle.HORIZONTAL && ratio <= 0.8) {
                log = StringDecoder.decode("") + containerHeight;
                destHeight = containerHeight;
            } else {
                destHeight = (int) (containerWidth / ratio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                log = StringDecoder.decode("") + destHeight;
            }
            log = StringDecoder.decode("") + imageWidth +
                    StringDecoder.decode("") + imageHeight
                    + StringDecoder.decode("") + containerWidth
                    + StringDecoder.decode("") + destHeight;
            // The height is written in both cases, but a layout is requested only when it differs
            // from the 16:9 height.
            bannerContainer.getLayoutParams().height = destHeight;
            if (containerHeight != destHeight) {
                log = StringDecoder.decode("") +
                        containerHeight + StringDecoder.decode("") + destHeight;
                bannerContainer.requestLayout();
            }
        } else if (!mHasCallPreDraw) {
            // 只添加一次
            log = StringDecoder.decode("");
            // The flag is set before registering, so repeated calls while the width is zero add no
            // further listeners.
            mHasCallPreDraw = true;
            // Waits for the image view's next layout, then removes itself and retries sizing.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    StringDecoder.decode("");
                    String log = StringDecoder.decode("") +
                            left + StringDecoder.decode("") + top +
                            StringDecoder.decode("") + right + StringDecoder.decode("") + bottom;
                    imageView.removeOnLayoutChangeListener(this);
                    // Only the first callback for this renderer runs sizing again.
                    if (mPreDrawTimes.getAndIncrement() == 0) {
                        tryAndShow(bitmap, imageView);
                    }
                }
            });
        }

        // The bitmap is set in every branch, even while sizing is still pending.
        imageView.setImageBitmap(bitmap);
    }
}
