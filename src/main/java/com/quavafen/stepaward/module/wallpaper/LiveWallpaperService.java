package com.quavafen.stepaward.module.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.base.utils.ScreenUtils2;
import com.obraren.step_obraren.StringDecoder;

public class LiveWallpaperService extends WallpaperService {

    private static final String TAG = StringDecoder.decode("");

    private Bitmap wallpaperBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, StringDecoder.decode(""));
        wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, StringDecoder.decode(""));
    }

    public class LiveEngine extends Engine {
        private final Context context;

        private SurfaceViewTemplate templateView;

        public Rect bounds = new Rect();

        private boolean destroyed = false;
        private boolean canvasLocked = false;

        LiveEngine(@NonNull Context context) {
            this.context = context;
        }

        private void recreateTemplate() {
            if (templateView != null) {
                templateView.detach();
                templateView = null;
            }
            templateView = new SurfaceViewTemplate(context);
        }

        @Override
        public void onCreate(@NonNull SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtils.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            recreateTemplate();

            if (!isPreview()) {
                WallpaperCache.getInstance().bringToFrontIfPending(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            destroyed = true;
            LogUtils.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtils.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + visible);
            if (templateView != null && visible && !destroyed) {
                templateView.drawOnSurface();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (templateView != null && templateView.lottieDrawable != null) {
                templateView.lottieDrawable.cancelAnimation();
            }
        }

        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {

            private LottieDrawable lottieDrawable;

            private SurfaceHolder holder;

            private Canvas canvas;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.d(StringDecoder.decode(""),StringDecoder.decode(""));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d(StringDecoder.decode(""),StringDecoder.decode(""));
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }


            public void detach() {
                super.onDetachedFromWindow();
            }

            void drawOnSurface() {
                LogUtils.d(StringDecoder.decode(""),
                        StringDecoder.decode(""));

                try {
                    holder = getHolder();
                    if (holder != null) {
                        holder.addCallback(this);
                        if (!canvasLocked) {
                            canvas = holder.lockCanvas();
                            canvasLocked = true;
                        }
                        if (canvas != null) {
                            if (isPreview()) {
                                LogUtils.d(StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                // 绘制底图
                                drawWallpaperBitmap();
                                // 实例化LottieDrawable
                                drawLottieAnimation();
                            }

                            if (!isPreview()) {
                                drawFallbackWallpaper(canvas);
                            }
                        }
                    }

                } catch (Exception ex) {
                    if (canvasLocked && canvas != null && holder != null) {
                        holder.unlockCanvasAndPost(canvas);
                        canvasLocked = false;
                    }
                } finally {
                    if (canvasLocked && canvas != null && holder != null) {
                        holder.unlockCanvasAndPost(canvas);
                        canvasLocked = false;
                    }
                }
            }

            /**
             * 绘制底图
             */
            private void drawWallpaperBitmap() {
                wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }

            /**
             * 绘制lottie动画
             */
            private void drawLottieAnimation() {
                canvas.save();
                if (RomUtils.isXiaomi()) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        canvas.translate(ScreenUtils.getScreenWidth() - ScreenUtils2.dpToPx(120), ScreenUtils2.dpToPx(5));
                    } else {
                        canvas.translate(ScreenUtils2.dpToPx(185), ScreenUtils.getScreenHeight() - ScreenUtils2.dpToPx(120));
                    }
                } else {
                    canvas.translate(ScreenUtils2.dpToPx(185), ScreenUtils.getScreenHeight() - ScreenUtils2.dpToPx(120));
                }

                if (lottieDrawable != null) {
                    lottieDrawable.cancelAnimation();
                }
                lottieDrawable = new LottieDrawable();
                lottieDrawable.enableMergePathsForKitKatAndAbove(true);
                lottieDrawable.setCallback(this);
                lottieDrawable.setScale(.5f);
                lottieDrawable.setBounds(0, 0, ScreenUtils2.dpToPx(140), ScreenUtils2.dpToPx(120));

                LottieResult<LottieComposition> result = LottieCompositionFactory
                        .fromAssetSync(getContext(),
                                StringDecoder.decode(""));
                lottieDrawable.setComposition(result.getValue());
                lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
                lottieDrawable.addAnimatorUpdateListener(this::onAnimationTick);

                lottieDrawable.draw(canvas);
                canvas.restore();
                lottieDrawable.start();
            }

            private void drawFallbackWallpaper(final Canvas canvas) {
                //底图
                final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bgPaint.reset();
                wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
                if (wallpaperBitmap == null) {
                    WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
                    Drawable drawable2 = wm.getDrawable();
                    wallpaperBitmap = ((BitmapDrawable) drawable2).getBitmap();
                }
                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }

            private void onAnimationTick(@NonNull ValueAnimator animation) {

                if (isPreview() && isVisible() && !destroyed) {
                    drawFrame();
                }
            }

            private void drawFrame() {
                if (canvas == null) {
                    return;
                }

                if (holder == null) {
                    return;
                }

                try {
                    if (!canvasLocked) {
                        canvas = holder.lockCanvas();
                        canvasLocked = canvas != null;
                    }

                    wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
                    canvas.drawBitmap(wallpaperBitmap, 0, 0, null);

                    canvas.save();
                    if (RomUtils.isXiaomi()) {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            canvas.translate(ScreenUtils.getScreenWidth() - ScreenUtils2.dpToPx(120), ScreenUtils2.dpToPx(5));
                        } else {
                            canvas.translate(ScreenUtils2.dpToPx(185), ScreenUtils.getScreenHeight() - ScreenUtils2.dpToPx(120));
                        }
                    } else {
                        canvas.translate(ScreenUtils2.dpToPx(185), ScreenUtils.getScreenHeight() - ScreenUtils2.dpToPx(120));
                    }
                    lottieDrawable.draw(canvas);
                    canvas.restore();
                } catch (Exception ex) {
                    LogUtils.e(ex.getMessage());
                } finally {
                    if (canvasLocked) {
                        holder.unlockCanvasAndPost(canvas);
                        canvasLocked = false;
                    }
                }

            }

        }

    }
}
