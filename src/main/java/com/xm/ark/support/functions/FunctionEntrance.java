/*
 * Static entry points that open pages by building a launch string and passing it, with the
 * caller's Context, to LaunchHelper.dispatchLaunch. Each string is a decoded prefix, a host from
 * NetSeverUtils (getHost2 or getBaseHost), the page-specific part and a decoded suffix, joined in
 * that order. Pages tied to the product fetch IModuleSceneAdService through ModuleService to add
 * the product id and current channel. The policy and agreement pages prefer a URL supplied by that
 * service. The two promote methods hand off to PromoteManager instead of LaunchHelper. The class
 * keeps no state of its own, so calls may come in any order.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * description: 功能
 */
public class FunctionEntrance {

    /**
     * The host comes from getHost2 and sits between two decoded pieces; the withdraw and feedback
     * launchers follow the same pattern with their own decoded pieces.
     */
    public static void launchCallPayPage(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
    }

    public static void launchWithDrawActivity(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
    }

    /**
     * This launcher and the four below it use getBaseHost rather than getHost2, so they follow
     * whatever base host NetSeverUtils reports at call time.
     */
    public static void launchScratchCard(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
    }

    public static void launchFruitMachine(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
    }

    public static void launchMagicStore(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
    }

    public static void launchTreasureActivity(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
    }

    public static void launchNewIdiomActivity(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
    }

    public static void launchPolicyPage(Context context) {
        // The service is looked up again on every call, and its getters are called on the result
        // without a null check.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String policyPageUrl = service.getPolicyPageUrl();
        // The default URL is built before the emptiness check, so it is computed even when the
        // service URL is used. It joins host2, a decoded piece, prdId, another decoded piece and
        // curChannel, in that order.
        String secondUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + curChannel;
        // fall back to the default page when the service gives no URL
        if (TextUtils.isEmpty(policyPageUrl)) {
            policyPageUrl = secondUrl;
        }
        // Whichever URL was chosen gets the same decoded prefix and suffix, so a URL supplied by
        // the service is wrapped exactly like the default one.
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + policyPageUrl + StringDecoder.decode(""));
    }

    public static void launchAgreementPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String agreementPageUrl = service.getAgreementPageUrl();
        // Same default-URL construction as the policy page, but with this method's own decoded
        // pieces.
        String secondUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + curChannel;
        // fall back to the default page when the service gives no URL
        if (TextUtils.isEmpty(agreementPageUrl)) {
            agreementPageUrl = secondUrl;
        }
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + agreementPageUrl + StringDecoder.decode(""));
    }

    public static void launchUserDataList(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // Unlike the policy and agreement pages, this page has no URL override from the service.
        // It always uses the host2, prdId and channel form.
        String secondUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + curChannel;
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + secondUrl + StringDecoder.decode(""));
    }

    public static void launchUserFeedBackActivity(Context context) {
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
    }

    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        // Only host2 and a decoded piece form this URL; nothing from settingBean is read here.
        String requestUtl = NetSeverUtils.getHost2() + StringDecoder.decode("");
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + requestUtl + StringDecoder.decode(""));
    }

    public static void launchWheelActivity(Context context) {
    }

    /**
     * 应用权限 页面
     *
     * @param context 上下文
     */
    public static void appPermissionsPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // Built the same way as the user-data default URL, with its own decoded pieces between
        // host, prdId and channel.
        String secondUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + curChannel;
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + secondUrl + StringDecoder.decode(""));
    }

    /**
     * 依赖三方SDK页面
     *
     * @param context 上下文
     */
    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // Same product id and channel form again; only the decoded pieces set this page apart.
        String secondUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + curChannel;
        LaunchHelper.dispatchLaunch(context, StringDecoder.decode("") + secondUrl + StringDecoder.decode(""));
    }

    public static void launchPromoteLinkPage(Context context, int type) {
        // Navigation is left to PromoteManager's jumpLink for the given type; LaunchHelper is not
        // called here.
        PromoteManager.getInstance(context).jumpLink(type);
    }

    public static void getPromoteLink(Context context, int type, IPromoteCallback callback) {
        // This method returns nothing. Whatever getLink produces for the given type reaches the
        // caller only through the callback.
        PromoteManager.getInstance(context).getLink(type, callback);
    }
}
