/*
 * Provider registered with ARouter under the annotated path; initialize passes the context to
 * WebViewInitializer.init, and init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.WebViewInitializer;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewServiceProvider implements ToolStatisticsProvider {
    @Override
    public void initialize(Context context) {
        WebViewInitializer.init(context);
    }

    @Override
    public void init(Context context) {

    }
}
