/*
 * ARouter service registered at /toolstatistics/statistics that implements ToolProvider. Each
 * getter reads SdkInitializer.getConfig() again on every call, so nothing is cached here and
 * values follow whatever the config holds at that moment. init performs no setup. Only
 * getDistinctIdPrefix adds logic: it chooses between a per-product legacy prefix and a default
 * built from the product id.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.SdkInitializer;

@Route(path = "/toolstatistics/statistics")
public class ToolStatisticsService implements ToolProvider {


    @Override
    public void init(Context context) {
    }


    @Override
    public String getDeviceId() {
        return SdkInitializer.getConfig().getDeviceId();
    }

    @Override
    public String getAppVersion() {
        return SdkInitializer.getConfig().getAppVersion();
    }

    @Override
    public String getAppChannel() {
        return SdkInitializer.getConfig().getChannel();
    }

    @Override
    public String getDistinctIdPrefix() {
        // RuleHelper.getOldDistinctIdRule returns a pair, where first tells whether the product
        // has an old rule and second is that rule's prefix. The pair is looked up again at each
        // use below.
        boolean hasOldDistinctIdRule = RuleHelper.getOldDistinctIdRule(SdkInitializer.getConfig().getProductId()).getFirst();
        // Description of the rule in use; built but not used further
        String str = "\u5f53\u524d\u4ea7\u54c1id=" + SdkInitializer.getConfig().getProductId() +
                ",\u662f\u5426\u6709\u65e7DistinctId\u89c4\u5219=" + hasOldDistinctIdRule +
                "\uff0c\u89c4\u5219\u524d\u7f00\u662f=" +
                RuleHelper.getOldDistinctIdRule(SdkInitializer.getConfig().getProductId()).getSecond();
        // With an old rule, its stored prefix is returned unchanged. Otherwise the product id plus
        // a hyphen is returned; for example, product id 123 gives "123-".
        if (hasOldDistinctIdRule) {
            return RuleHelper.getOldDistinctIdRule(SdkInitializer.getConfig().getProductId()).getSecond();
        } else {
            String str2 = "\u5f53\u524d\u4ea7\u54c1id=" + SdkInitializer.getConfig().getProductId() +
                    "\u6ca1\u6709\u65e7\u7684DistinctId\u89c4\u5219\uff0c\u4f7f\u7528\u9ed8\u8ba4\u7684\u524d\u7f00=" +
                    SdkInitializer.getConfig().getProductId() + "-";
            return SdkInitializer.getConfig().getProductId() + "-";
        }
    }

    @Override
    public String getOaid() {
        return SdkInitializer.getConfig().getOaid();
    }

    @Override
    public String getAndroidId() {
        return SdkInitializer.getConfig().getAndroidId();
    }

    @Override
    public String getImei() {
        return SdkInitializer.getConfig().getImei();
    }

    @Override
    public String getServerUrl() {
        // The production endpoint comes from getSensorsProdUrl, while getDebugServerUrl uses
        // getSensorsUrl.
        return SdkInitializer.getConfig().getSensorsProdUrl();
    }

    @Override
    public String getDebugServerUrl() {
        return SdkInitializer.getConfig().getSensorsUrl();
    }

    @Override
    public String getAppKey() {
        return SdkInitializer.getConfig().getAppKey();
    }
}
