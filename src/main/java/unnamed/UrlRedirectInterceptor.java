/*
 * ARouter interceptor for routes whose URI contains a fixed marker. For a logged-in user it
 * URL-encodes the URI, navigates to a fixed route with that text appended, and then interrupts the
 * original route. When user info is empty, or the marker is absent, the original route continues
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Priority 11 sets where this runs among ARouter's interceptors.
 */
@Interceptor(name = "", priority = 11)
public class UrlRedirectInterceptor implements IInterceptor {

    private Context context;
    private String className = UrlRedirectInterceptor.class.getSimpleName();

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        boolean isUrlThrough = false;
        Uri uri = postcard.getUri();
        String targetPage = null;

        if(uri != null && uri.toString().contains(StringDecoder.decode(""))){
            isUrlThrough = true;

            String strParam = uri.toString();
            if(strParam.contains(StringDecoder.decode(""))){
                // 标记之后的参数先解码，再与前半部分一起整体编码
                String paramStr = strParam.substring(strParam.indexOf(StringDecoder.decode("")) + 9);
                String basePath = strParam.substring(0, strParam.indexOf(StringDecoder.decode("")) + 9);
                targetPage = URLEncoder.encode(basePath+ URLDecoder.decode(paramStr));
            } else {
                targetPage = URLEncoder.encode(strParam);
            }
        }

        if(isUrlThrough){

            String user = UserInfoHolder.getUserInfo();
            // With no stored user info, the original route proceeds untouched.
            if (TextUtils.isEmpty(user)){
                callback.onContinue(postcard);
                return;
            }else {
                // Navigation errors are swallowed; the original route is interrupted either way.
                try {
                    if(targetPage != null){
                        ARouter.getInstance().build(Uri.parse(StringDecoder.decode("") + targetPage)).navigation();
                    }
                    else {
                        ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    }

                } catch (Exception e) {
                }
                callback.onInterrupt(null);
            }
        }else {
            callback.onContinue(postcard);
        }
    }
}
