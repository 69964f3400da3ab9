/*
 * Provider interface for the notification module, looked up through ARouter's IProvider mechanism;
 * each method takes a context and the values it shows or opens.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 通知栏模块服务：常驻通知的流量、现金显示与内容页跳转。
 */
public interface NotifyService extends IProvider {

    void openContentPage(Context context, String url, int type, String from);

    void updateTraffic(Context context, String lastMonthTraffic, String monthTraffic);

    void updateTrafficNotification(Context context, String firstTraffic, String secondTraffic);

    void updateCash(Context context, String money);
}
