/*
 * Sends two kinds of POST reports to the host from getHostSdkYingzhong: a usage status with its
 * source, and a snapshot of device traits. Both form their URL through the overridden getUrl,
 * which joins the host, this controller's decoded function name and a per-call function.
 * reportStatus keeps the reply to itself, while reportDeviceInfo hands it to the caller's
 * listeners. An exception while building either payload is printed and that request is not sent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.deviceActivate.InstalledAppStore;
import com.xm.ark.privacyAgreement.ChannelPolicyUtil;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  终端上报
 *
 */
public class DeviceReporter2 extends BaseNetController {

    public DeviceReporter2(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String func) {
        // getFunName is the middle path segment, so both reports share one base path and differ
        // only in func.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), func);
    }

    /**
     * The caller gets no callback; success and failure are handled only inside the lambdas below,
     * and the request is built through the inherited requestBuilder.
     */
    public void reportStatus(int useStatus, String source) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), useStatus);
            jsonObject.put(StringDecoder.decode(""), source);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        StringDecoder.decode("");
                        String msg = StringDecoder.decode("") + useStatus + StringDecoder.decode("") + source + StringDecoder.decode("");
                    })
                    .Fail(error -> {
                        StringDecoder.decode("");
                        String msg = StringDecoder.decode("") + error.getMessage();
                    })
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传用户设备信息
     */
    public void reportDeviceInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {

            JSONObject jsonObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();

            // Each user agent is added only when non-null and non-empty, and is URL-encoded first,
            // so spaces become plus signs and other reserved characters percent escapes inside the
            // JSON value.
            if (!TextUtils.isEmpty(userAgentWeb)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(userAgentWeb));
            }

            if (!TextUtils.isEmpty(userAgentHttp)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(userAgentHttp));
            }

            long installTime = Machine.getInstallTime(mContext);
            jsonObject.put(StringDecoder.decode(""), installTime);

            // Developer options, USB debugging and, below, VPN state are sent as booleans from
            // Machine and NetUtil.
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));

            //VPN是否打开
            jsonObject.put(StringDecoder.decode(""), NetUtil.isVPN());

            // SIM readiness is included only when the channel policy says no dialog is to be
            // shown.
            if (!ChannelPolicyUtil.shouldShowDialog()) {
                jsonObject.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            }

            // For channels that are not preferred, at most one installed package found by
            // InstalledAppStore is sent, wrapped in a one-element JSON array; nothing is added
            // when the lookup returns null or empty.
            if (!ChannelPolicyUtil.isPreferredChannel()) {
                //包安装列表
                //检验当前包安装情况
                String findAppPkg = InstalledAppStore.getInstance().findInstalledPackage();
                if (!TextUtils.isEmpty(findAppPkg)) {
                    JSONArray pkgList = new JSONArray();
                    pkgList.put(findAppPkg);
                    jsonObject.put(StringDecoder.decode(""), pkgList);
                }
            }

            jsonObject.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));
            StringDecoder.decode("");

            String reqInfo = StringDecoder.decode("") + jsonObject.toString();

            // The caller's listeners receive the raw JSONObject reply or the Volley error
            // unchanged.
            SecurityNetRequest netRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build();
            netRequest.request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
