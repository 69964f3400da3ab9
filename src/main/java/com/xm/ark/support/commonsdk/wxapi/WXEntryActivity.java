/*
 * Receives requests and responses from the IWXAPI SDK and turns a successful authorization into a
 * WxLoginResult for IWeChatService. onCreate and onNewIntent pass the intent to api.handleIntent,
 * which calls onReq or onResp. For an auth response with a code, HttpsThread fetches the token on
 * a background thread and posts the reply to MyHandler. MyHandler parses it, starts the user-info
 * request through the same handler and finally calls notifyResult. The source code moves from the
 * static tempFrom into mFrom and reaches MyHandler as message 11; the handler converts that value
 * through WeChatService.toFrom when it reports.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import static com.obraren.step_obraren.StringDecoder.decode;

/**
 * 微信的操作跳转会通过这个界面
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = decode("");
    /**
     * Message codes shared by HttpsThread and MyHandler. They must differ from 11, which MyHandler
     * uses for the source code.
     */
    private static final int NET_WORK_GET_ACCESS_TOKEN = 1;
    private static final int NET_WORK_GET_USER_INFO = 4;
    private static final int DOWNLOAD_IMAGE_DATA = 5;

    private IWXAPI api;
    private MyHandler handler;
    /**
     * Read once by the next auth response, then reset to 0. A value of 0 leaves mFrom unchanged.
     */
    public static int tempFrom;
    private int mFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per activity instance and reused by onNewIntent for later intents.
        api = WXAPIFactory.createWXAPI(this,
                AdSdkFacade.getAdParams().getWxAppId(), false);
        handler = new MyHandler(this);

        // Exceptions while handling the launch intent are only printed, so the activity is not
        // torn down by them.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(WXEntryActivity.this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Type 3 relaunches the host app and type 4 reads a shown message. Every request type ends
        // by finishing this activity.
        switch (req.getType()) {
            case 3:
                relaunchApp();
                break;
            case 4:
                handleShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        finish();
    }

    private void handleShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
        // Assumes the media object is a WXAppExtendObject; any other type throws
        // ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
        StringBuffer msgBuff = new StringBuffer();
        msgBuff.append(decode("")).append(msg.description).append("\n");
        msgBuff.append(decode("")).append(obj.extInfo).append("\n");
        msgBuff.append(decode("")).append(obj.filePath);
    }

    private void relaunchApp() {
        AppUtils.launchApp(getApplicationContext(), getPackageName());
        finish();
    }

    /**
     * Converts mFrom through WeChatService.toFrom, queues it to MyHandler as message 11 and
     * returns the same value. This way the caller and the handler report with one source code.
     */
    private int sendFromToHandler() {
        int from = WeChatService.toFrom(mFrom);
        Message msg = Message.obtain();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(decode(""), from);
        msg.setData(data);
        handler.sendMessage(msg);
        return from;
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;
        String codeMsg = "";


        // Only picks a text for the error code. The decision on success is made below from errCode
        // and the response type.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                codeMsg = decode("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                codeMsg = decode("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                codeMsg = decode("");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                codeMsg = decode("");
                break;
            default:
                codeMsg = decode("");
                break;
        }
        String codeMsgWithCode = codeMsg + decode("") + resp.errCode;

        // Type 1 is handled as an auth response, as the cast to SendAuth.Resp shows.
        if (resp.getType() == 1) {
            // 登录回调
            String code = ((SendAuth.Resp) resp).code;
            // Example: tempFrom 2 sets mFrom to 2 and tempFrom becomes 0. A later auth response
            // without a new tempFrom keeps mFrom at 2 in this instance.
            int from = tempFrom;
            if (from != 0) {
                mFrom = from;
            }
            tempFrom = 0;
            // Needs both a non-empty code and errCode 0. Otherwise the failure is reported right
            // away with the error code and its text, and no network call is made.
            if (!TextUtils.isEmpty(code) && resp.errCode == 0) {
                String codeLog = decode("")
                        + code;
                String urlAccessToken = decode("");
                // The format's placeholders are filled with app id, secret and code, in that
                // order. The reply arrives later on MyHandler as NET_WORK_GET_ACCESS_TOKEN.
                sendWxAPI(handler,
                        String.format(urlAccessToken,
                                AdSdkFacade.getAdParams().getWxAppId(),
                                AdSdkFacade.getAdParams().getWxSecret(),
                                code),
                        NET_WORK_GET_ACCESS_TOKEN);
            } else {
                decode("");
                final WxLoginResult login_result = new WxLoginResult();
                login_result.setResultCode(resp.errCode);
                login_result.setErrMsg(codeMsg);

                result = sendFromToHandler();

                ModuleService.getService(IWeChatService.class)
                        .notifyResult(result, login_result);
            }
        } else {
            // Non-auth responses clear mFrom, so they are reported with toFrom(0).
            mFrom = 0;
        }

        // Runs for every response, auth or not, after the login handling above. The activity
        // finishes while the token request may still be running; MyHandler needs the activity only
        // for logging.
        result = sendFromToHandler();
        ModuleService.getService(IWeChatService.class).notifyOnResp(result, resp);
        finish();
    }

    private void logBundle(Bundle data) {
        for (String key : data.keySet()) {
            decode("");
            String entry = decode("")
                    + key
                    + decode("")
                    + data.get(key);
        }
    }

    /**
     * 返回使字符串按该编码往返转换后不变的第一个字符集
     */
    private static String detectCharset(String name) {
        final String[] charsetNameTableArray = new String[]{
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        // Tries names in table order and returns the first whose encode-then-decode round trip
        // gives back the same string. Unsupported names throw and are skipped, and if none match
        // the result is an empty string.
        for (String charsetName : charsetNameTableArray) {
            try {
                if (name.equals(
                        new String(name.getBytes(charsetName),
                                charsetName))) {
                    return charsetName;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Runs on the looper of the thread that created it in onCreate. Its own fields hold the
     * request state between the token step and the user-info step.
     */
    private static class MyHandler extends Handler {

        /**
         * Weak, so a queued reply does not keep a finished activity alive. It is only used for
         * logging.
         */
        private final WeakReference<WXEntryActivity> ref;
        /**
         * Set by message 11, separately from the activity's mFrom.
         */
        private int mFrom;
        /**
         * Created by the token step and completed by the user-info step before it is reported.
         */
        private WxLoginResult result;

        public MyHandler(WXEntryActivity activity) {
            ref = new WeakReference<WXEntryActivity>(activity);
        }

        public void handleMessage(Message msg) {
            String whatLog = decode("")
                    + msg.what;
            Bundle data = msg.getData();
            switch (msg.what) {
                case NET_WORK_GET_ACCESS_TOKEN:
                    decode("");
                    if (ref.get() != null) {
                        ref.get().logBundle(data);
                    }
                    try {
                        // A failed request arrives as an empty message without this key, so the
                        // default text is used. If the text cannot be parsed, the catch below
                        // reports a null result.
                        JSONObject resultObj = new JSONObject(data.getString(decode(""), ""));

                        String resultLog = decode("")
                                + resultObj;
                        // A missing state field counts as 0, which continues to the user-info
                        // step. A missing expiry falls back to 7200.
                        final int state = resultObj.optInt(decode(""), 0);
                        final String errMsg = resultObj.optString(decode(""));
                        final String openId = resultObj.optString(decode(""));
                        final String token = resultObj.optString(decode(""));
                        final String refreshToken = resultObj.optString(decode(""));
                        final String scope = resultObj.optString(decode(""));
                        final String unionId = resultObj.optString(decode(""));
                        final int expiresIn = resultObj.optInt(decode(""), 7200);
                        String tokenLog = decode("")
                                + openId + decode("")
                                + token + decode("")
                                + refreshToken + decode("")
                                + scope;
                        result = new WxLoginResult();
                        result.setResultCode(state);
                        result.setErrMsg(errMsg);
                        result.setOpenId(openId);
                        result.setAccessToken(token);
                        result.setRefreshToken(refreshToken);
                        result.setScope(scope);
                        result.setExpireIn(expiresIn);
                        result.setUnionId(unionId);
                        if (state == 0) {
                            String urlUserInfo = decode("");
                            // Passing this handler makes the user-info reply come back here as
                            // NET_WORK_GET_USER_INFO.
                            sendWxAPI(this, String.format(
                                    urlUserInfo,
                                    token,
                                    openId), NET_WORK_GET_USER_INFO);
                        } else {
                            // A non-zero state ends the chain here with the partly filled result.
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(mFrom), result);
                        }
                    } catch (JSONException jsonE) {
                        // 请求失败或回复无法解析：告知调用方授权失败
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(mFrom), null);
                    }
                    break;
                case NET_WORK_GET_USER_INFO:
                    try {
                        // An empty message from a failed request yields null here. The user info
                        // is then skipped, and the token result is still reported.
                        String result1 = data.getString(decode(""));
                        if (!TextUtils.isEmpty(result1)) {
                            final JSONObject resultObj1 = new JSONObject(result1);
                            final String headImgUrl = resultObj1.getString(decode(""));
                            // The nick name is re-encoded with the detected charset and decoded
                            // again. An unsupported charset goes to the
                            // UnsupportedEncodingException catch.
                            final String charSet = detectCharset(resultObj1.getString(decode("")));
                            final String nick_name = new String(resultObj1.getString(decode("")).getBytes(charSet), decode(""));
                            final int sex = resultObj1.optInt(decode(""));
                            final String province = resultObj1.getString(decode(""));
                            final String city = decode("")
                                    + resultObj1.getString(decode(""));
                            final String country = resultObj1.getString(decode(""));
                            final String language = resultObj1.getString(decode(""));
                            final WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
                            userInfo.setCity(city);
                            userInfo.setCountry(country);
                            userInfo.setNickName(nick_name);
                            userInfo.setProvince(province);
                            userInfo.setSex(sex);
                            userInfo.setIconUrl(headImgUrl);
                            userInfo.setLanguage(language);
                            result.setUserInfo(userInfo);
                        }
                    } catch (JSONException e) {
                    } catch (UnsupportedEncodingException e1) {
                    } finally {
                        // The finally block reports once whether parsing succeeded or not. On a
                        // parse error the result keeps only the token fields, since setUserInfo is
                        // the last step.
                        final int state = WeChatService.toFrom(mFrom);
                        ModuleService.getService(IWeChatService.class).notifyResult(state, result);
                    }
                    break;
                case 11:
                    try {
                        // Stores the source code sent by sendFromToHandler; a missing key reads as
                        // 0.
                        mFrom = data.getInt(decode(""));
                    } catch (Exception e2) {
                    }
                    break;
            }
        }
    }


    /**
     * Each call starts a new thread, and the reply is posted to handler with msgwhat as its what
     * code.
     */
    public static void sendWxAPI(Handler handler, String url, int msgwhat) {
        new HttpsThread(handler, url, msgwhat).start();
    }

    static class HttpsThread extends Thread {
        private String url;
        private Handler handler;
        private int msgwhat;

        public HttpsThread(Handler handler, String url, int msgwhat) {
            this.handler = handler;
            this.url = url;
            this.msgwhat = msgwhat;
        }

        public void run() {

            try {
                // DOWNLOAD_IMAGE_DATA sends raw bytes, which are null when the status is 300 or
                // more. Every other code is read as text.
                if (msgwhat == DOWNLOAD_IMAGE_DATA) {
                    byte[] bytes = fetchBytes(url);
                    Message msg = Message.obtain();
                    msg.what = msgwhat;
                    Bundle data = new Bundle();
                    data.putByteArray(decode(""), bytes);
                    msg.setData(data);
                    handler.sendMessage(msg);
                } else {
                    URL myFileUrl = new URL(url);

                    // The cast assumes an HTTPS URL. A plain HTTP URL throws, and the outer catch
                    // turns that into an empty message.
                    HttpsURLConnection conn = (HttpsURLConnection) myFileUrl
                            .openConnection();
                    conn.setAllowUserInteraction(false);
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestMethod(decode(""));
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        InputStream instreams = conn.getInputStream();
                        // Each line is appended with a newline, so the text ends with one; JSON
                        // parsing ignores that trailing whitespace.
                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(instreams, decode("")), 8);
                        StringBuilder result = new StringBuilder();
                        String line = null;
                        while ((line = buffreader.readLine()) != null) {
                            result.append(line).append("\n");
                        }
                        instreams.close();
                        String stringResult = result.toString();

                        Message msg = Message.obtain();
                        msg.what = msgwhat;
                        Bundle data = new Bundle();
                        data.putString(decode(""), stringResult);
                        msg.setData(data);
                        handler.sendMessage(msg);
                        // Returns here so that a successful reply is not followed by the failure
                        // message below.
                        return;
                    }
                    // 非 200：发出不带结果的消息，让接收方得知请求失败
                    handler.sendEmptyMessage(msgwhat);
                }
            } catch (Exception e) {
                // 网络异常：同样发出不带结果的消息
                handler.sendEmptyMessage(msgwhat);
            }
        }

    }

    /**
     * 从流中读取字节，读到为止。
     */
    private static byte[] readAll(InputStream inStream) throws IOException {
        // Example: a 2500-byte stream is read as 1024, 1024 and 452 bytes, then -1 ends the loop.
        // Both streams are closed before returning.
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        ByteArrayOutputStream dataOutput = new ByteArrayOutputStream();
        while (true) {
            int bytesReadCount = inStream.read(buffer);
            if (bytesReadCount == -1) {
                break;
            }
            dataOutput.write(buffer, 0, bytesReadCount);
        }
        byte[] returnData = dataOutput.toByteArray();
        dataOutput.close();
        inStream.close();
        return returnData;
    }

    private static byte[] fetchBytes(String url) throws Exception {
        URL imageUrl = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
        if (conn == null) {

            decode("");
        }
        // getResponseCode opens the connection itself. Statuses of 300 or more return null after
        // disconnecting.
        if (conn.getResponseCode() >= 300) {
            conn.disconnect();
            return null;
        } else {
            byte[] bytes = readAll(conn.getInputStream());
            conn.disconnect();
            return bytes;
        }
    }
}
