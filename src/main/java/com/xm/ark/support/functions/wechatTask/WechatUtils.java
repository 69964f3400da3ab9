/*
 * Static helpers that call the WeChat open SDK with the app id from AdSdkFacade. launchMiniProgram
 * opens a mini program page directly. shareMiniProgram first loads a thumbnail image
 * asynchronously, then on a worker thread builds a mini program message and sends it to a WeChat
 * chat session. Both return without doing anything when the user name is empty.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * describe: 微信工具类
 */
public class WechatUtils {
    /**
     * When inRelease is true the release build of the mini program is opened; otherwise the
     * preview build is opened.
     */
    public static void launchMiniProgram(Context context, String userName, String path, boolean inRelease) {
        if (TextUtils.isEmpty(userName)) return;
        // A new IWXAPI is created on each call, and the result of sendReq is not checked.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdSdkFacade.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // An empty path is left unset, so WeChat opens the mini program's home page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = inRelease ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 正式版或体验版
        api.sendReq(req);
    }

    /**
     * The share is sent only once the image finishes loading. The listener overrides only
     * onLoadingComplete, so if loading fails nothing is sent.
     */
    public static void shareMiniProgram(Context context, String userName, String path, String imageUrl, String msgTitle, boolean inRelease) {
        if (TextUtils.isEmpty(userName)) return;

        ImageLoader.getInstance().loadImage(imageUrl, ImageOptionUtils.getDefaultOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Building and sending the message runs on the shared worker thread rather than on
                // the image loader callback's thread.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, AdSdkFacade.getWxAppId());

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = StringDecoder.decode(""); // 兼容低版本的网页链接
                    // Like launchMiniProgram, inRelease selects the release build and false
                    // selects the preview build.
                    miniProgramObj.miniprogramType = inRelease ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = userName;                                      // 小程序原始id
                    miniProgramObj.path = path;                                                       // 小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = msgTitle;                                        // 小程序消息title
                    msg.setThumbImage(loadedImage);


                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    // The session scene sends the card to a single chat chosen in WeChat.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                });
            }
        });

    }
}
