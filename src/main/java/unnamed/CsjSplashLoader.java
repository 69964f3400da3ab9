/*
 * Loads and shows a splash ad through the ad SDK and joins bidding through the base worker.
 * onBiddingStarted builds a slot and loads the ad. Render success stores the ad, notifies
 * adListener and maps the SDK's show, click and close events onto it. doShow places the ad in the
 * container from params. When the position uses the icon mode, a nested controller and the shared
 * SplashClickEyeManager singleton handle the shrink-to-icon step. The controller marks the manager
 * as showing, runs its animation and resets it afterwards. The close handler checks that same flag
 * before resetting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjSplashLoader extends BaseAdWorker {

    /**
     * Set only in onSplashRenderSuccess; doShow, getAdInstance and getAdvertisersInformation all
     * read it.
     */
    private CSJSplashAd splashAd;

    /**
     * Read from the position config at construction; it switches on both the custom slot sizing
     * and the click-eye binding.
     */
    private final boolean useIcon;

    public CsjSplashLoader(Context ctx, AdSource source,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams adWorkParams, String platformPosId) {
        super(ctx, source, positionConfigItem, adListener, adWorkParams, platformPosId);
        useIcon = positionConfigItem.isUseIcon();
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows only when an ad has rendered and params supply a container; otherwise the call
        // does nothing.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());
            // In icon mode the click-eye flow is bound to the same splash view just placed in the
            // container.
            if (useIcon) {
                StringDecoder.decode("");
                bindSplashClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringDecoder.decode("");
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }


    @Override
    protected String getBiddingUnitId() {
        // The token is built from the slot that buildAdSlot3 returns, so in icon mode it reflects
        // the same sizing as the real load.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 3);
        return token;
    }

    /**
     * Refers to the singleton once binding has run; onSplashClosed checks it, and it stays null
     * outside icon mode.
     */
    private SplashClickEyeManager clickEyeHelper;
    private void bindSplashClickEye(Activity activity, CSJSplashAd splashAd, View clickEyeView) {
        // Without a rendered ad or splash view there is nothing to shrink, so binding is skipped.
        if (splashAd == null || clickEyeView == null) {
            return;
        }

        //创建控制类
        this.clickEyeListener = new SplashClickEyeController(activity, splashAd,
                params.getBannerContainer(), clickEyeView, params.isShouldShowTTSplashAnim());
        // The controller is registered as the ad's click-eye listener and also kept in
        // clickEyeListener.
        splashAd.setSplashClickEyeListener(this.clickEyeListener);
        clickEyeHelper = SplashClickEyeManager.getInstance();
        // The manager receives the ad, its view and the window's decor view for the icon
        // animation.
        clickEyeHelper.setTarget(splashAd, clickEyeView, activity.getWindow().getDecorView());
    }

    /**
     * In icon mode the size starts at 1080x1920. If a container exists it is replaced by the
     * container size when both sides are positive; a 1080x600 container gives 1080x600. A
     * container not yet laid out gives the app screen size. With no container 1080x1920 stays.
     * Other positions use the base buildAdSlot.
     */
    private AdSlot buildAdSlot3() {
        AdSlot csjSlot;
        if (useIcon) {
            AdSlot.Builder csjBuilder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    csjBuilder.setImageAcceptedSize(width, height);
                } else {
                    csjBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),
                            ScreenUtils.getAppScreenHeight());
                }
            }

            // A bid token is attached only when one is present.
            if (!TextUtils.isEmpty(bidToken)) {
                csjBuilder.withBid(bidToken);
            }
            // configureCsjBuilder runs last, so its settings apply just before build.
            configureCsjBuilder(csjBuilder);
            csjSlot = csjBuilder.build();
        } else {
            csjSlot = buildAdSlot();
        }
        return csjSlot;
    }

    @Override
    protected Object getAdInstance() {
        return this.splashAd;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads an object from a declared field of the ad's superclass, then calls a no-argument
        // declared method on it and casts the result to JSONObject; a missing field or method or a
        // wrong type surfaces as a Throwable to the caller.
        Field objField = splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        objField.setAccessible(true);
        Object mv2 = objField.get(splashAd);
        Method m = mv2.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) m.invoke(mv2);

    }

    @Override
    protected void onBiddingStarted() {
        AdSlot csjAdSlot = buildAdSlot3();
        // The final argument, 5000, is the load timeout passed to the SDK.
        createTtAdNative().loadSplashAd(csjAdSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Both load and render failures move on to the next source and then record the
                // error code and message.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                StringDecoder.decode("");
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                StringDecoder.decode("");
                // The ad is stored before onAdLoaded, so a show triggered by that callback already
                // finds it.
                splashAd = ad;

                // Request identifiers are taken from the ad's media extra info.
                applyRequestIds(ad.getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (ad.getInteractionType() == 4) {
                    //4代表app下载类型
                    ad.setDownloadListener(new InstallAppDownloadListener(CsjSplashLoader.this));
                }

                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // onSplashClosed runs on every close. A closeType of 2 or 4 is reported as
                        // onVideoFinish, and every other value, including 1 and 3, as onAdClosed.
                        String message = StringDecoder.decode("") + closeType;
                        onSplashClosed();
                        if (closeType == 1) {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {

                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // If the icon is still showing, the reset is left to the controller's
                        // close or animation callbacks; otherwise icon mode resets the manager
                        // here.
                        boolean showing = SplashClickEyeManager.getInstance().isShowing();
                        if (useIcon && !showing) {
                            SplashClickEyeManager.getInstance().reset();
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                StringDecoder.decode("");
            }
        }, 5000);
    }

    /**
     * Its only effect is in debug mode: when icon mode bound a manager that isn't showing, a toast
     * with the showing flag appended appears.
     */
    private void onSplashClosed() {
        if (useIcon) {
            if (clickEyeHelper != null) {
                boolean showing = clickEyeHelper.isShowing();
                String toast = StringDecoder.decode("")
                        + showing;
                if (AdSdkFacade.isDebugMode()) {
                    if (!showing) {
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * Receives the SDK's click-eye callbacks for one splash ad. When the icon is ready it marks
     * the shared manager as showing and attaches the animation. When the animation ends it shows
     * the ad's click-eye view in the container and resets the manager.
     */
    public static class SplashClickEyeController implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = StringDecoder.decode("");

        private CSJSplashAd splashAd;
        private ViewGroup container;

        private View view;

        private boolean showAnim = false;

        /**
         * A soft reference, so the controller doesn't keep the activity strongly reachable;
         * showClickEyeIfReady gives up once it is cleared.
         */
        private SoftReference<Activity> activityRef;

        public SplashClickEyeController(Activity activity, CSJSplashAd splashAd,
                ViewGroup container, View v, boolean showAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = v;
            this.showAnim = showAnim;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            StringDecoder.decode("");
            // 设置标志位，使用小图标交互方式
            SplashClickEyeManager.getInstance()
                    .setShowing(true);
            showClickEyeIfReady(csjSplashAd);

        }

        @Override
        public void onSplashClickEyeClick() {
            StringDecoder.decode("");
        }

        @Override
        public void onSplashClickEyeClose() {
            StringDecoder.decode("");
            boolean showing = SplashClickEyeManager
                    .getInstance().isShowing();
            // Closing the icon always resets the shared manager.
            SplashClickEyeManager.getInstance().reset();
        }


        private void showClickEyeIfReady(CSJSplashAd csjSplashAd) {
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }
            // With the animation turned off in params nothing is attached, and the showing flag
            // set just before stays set.
            if (!showAnim) {
                return;
            }

            // 设置开始动画，开始执行
            SplashClickEyeManager
                    .getInstance()
                    .attachClickEye(view, container, new SplashClickEyeManager.ClickEyeListener() {
                        @Override
                        public void onAnimationStart2(int currentY) {
                        }

                        @Override
                        public void onAnimationDone() {
                            // Uses the ad passed to the callback and the container captured at
                            // construction, then resets the manager once the icon view is up.
                            csjSplashAd.showSplashClickEyeView(SplashClickEyeController.this.container);
                            SplashClickEyeManager.getInstance().reset();
                        }
                    });
        }
    }



    /**
     * Holds the controller created in bindSplashClickEye; it stays null until icon mode binds one.
     */
    private SplashClickEyeController clickEyeListener;
}
