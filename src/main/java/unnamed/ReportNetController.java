/*
 * Sends report requests as a process-wide singleton built on the shared network controller.
 * postReport turns a token and a request id into a JSON body and posts it through
 * SecurityNetRequest. It then hands either the parsed response or an error message to one
 * listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报的http请求
 *
 **/
public class ReportNetController extends BaseNetController {
    protected ReportNetController() {
        super(AdSdkFacade.getApplication());
    }

    /**
     * The holder class delays creating the instance until the first call, and JVM class
     * initialization makes that creation happen once.
     */
    public static ReportNetController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }

    public final void postReport(String sdkToken, String reqId, ICommonRequestListener<PushInfoResponse> iCommonRequestListener) {
        try {
            String url = getUrl(StringDecoder.decode(""));
            AdBiddingResponse adBiddingResponse = new AdBiddingResponse();
            adBiddingResponse.sdkToken = sdkToken;
            AdBiddingResponse.AdImpInfo adImpInfo = new AdBiddingResponse.AdImpInfo();
            adImpInfo.posId = reqId;
            List<AdBiddingResponse.AdImpInfo> adImpInfoList = new ArrayList<>();
            adImpInfoList.add(adImpInfo);
            adBiddingResponse.adImpInfos = adImpInfoList;
            String s = JSON.toJSONString(adBiddingResponse);
            // The body is an AdBiddingResponse holding sdkToken and a single AdImpInfo whose posId
            // is reqId. It is serialized with fastjson and reparsed into the org.json object
            // passed to Json.
            JSONObject params = new JSONObject(s);

            SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(params)
                    .Method(1)
                    .Success(response -> iCommonRequestListener.onSuccess(JSON.parseObject(response.toString(),
                            PushInfoResponse.class)))
                    .Fail(error -> iCommonRequestListener.onFail(error.getMessage()))
                    .build();
            securityNetRequest.request();
        } catch (JSONException e) {
            iCommonRequestListener.onFail(e.getMessage());
        }
    }

    private static class SingletonHolder {
        private static final ReportNetController INSTANCE = new ReportNetController();
    }
}
