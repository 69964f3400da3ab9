/*
 * Native ad source used for splash placements. When the worker params supply a banner container,
 * wrapperRender puts each render inside a SplashStyle built on that container. It keeps only the
 * latest style and destroys the previous one. Without a container it falls back to the parent's
 * render wrapping. destroy releases the parent and then the held style.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashAdLoader extends GdtNativeAdSource {

    /**
     * The style from the most recent wrapperRender call; it is destroyed when replaced or on
     * destroy.
     */
    private SplashStyle splashStyle;

    public SplashAdLoader(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, ad, positionItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // params may be null, which is treated the same as having no banner container.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            return super.wrapperRender(render);
        }
        // The new style is built before the old one is destroyed, and only the newest one is kept.
        SplashStyle style = new SplashStyle(application, bannerContainer);
        if (splashStyle != null) {
            splashStyle.destroy();
        }
        splashStyle = style;
        return style;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Always SPLASH, whatever render path was used.
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        // The parent is torn down first, then the held style is destroyed and cleared, so a second
        // destroy skips it.
        super.destroy();

        if (splashStyle != null) {
            splashStyle.destroy();
        }
        splashStyle  = null;
    }
}
