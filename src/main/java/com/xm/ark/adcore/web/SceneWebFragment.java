/*
 * Hosts a SceneSdkWebView in a fragment and loads a url with the ad path's entrance and source
 * substituted into its parameters. The url comes from setUrl, initView finds the view, and
 * initData loads the page, preferring a path stashed by an earlier onPathChanged. Forced path
 * changes after initialisation reload at once, and pause or resume follows both the lifecycle and
 * the user-visible hint.
 */
package com.xm.ark.adcore.web;

import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.adcore.utils.common.UrlParamReplacer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.statistics.support.SceneAdPathListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class SceneWebFragment extends BaseFragment implements SceneAdPathListener {

    private String url;
    private SceneSdkWebView webView;
    /**
     * Holds the path from a forced onPathChanged that arrived before data was initialised;
     * initData uses it in place of adPath.
     */
    private SceneAdPath pendingAdPath;

    private SceneAdPath adPath;
    /**
     * Takes no arguments, so setUrl must be called before initData, otherwise a null url is passed
     * on to the load.
     */
    public static SceneWebFragment newInstance() {
        SceneWebFragment fragment = new SceneWebFragment();
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initData() {
        // Does nothing if initView found no web view; the path is set on the view before the url
        // built from that same path is loaded.
        if (webView != null) {
            webView.initWebViewInterface();

            SceneAdPath tempPath = pendingAdPath == null ? adPath : pendingAdPath;
            webView.setAdPath(tempPath);
            webView.loadWebUrl(appendAdParams(url, tempPath),true);
        }
    }

    /**
     * 把活动入口和活动来源作为参数拼接到url上
     * @param url
     * @param adPath
     * @return
     */
    private String appendAdParams(String url,SceneAdPath adPath){
       // A null or empty url is returned as is, with no parameters added.
       if (TextUtils.isEmpty(url)){
           return url;
       }
        // A missing path is replaced by a newly constructed SceneAdPath, whose values then fill
        // both parameters.
        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoder.decode(""), adPath.getActivityEntrance());
        paramsMap.put(StringDecoder.decode(""), adPath.getActivitySource());
        return UrlParamReplacer.replaceParams(url, paramsMap);
    }

    @Override
    protected void initView() {
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
    }
    
    public void setUrl(String remoteUrl) {
        url = remoteUrl;
    }

    /**
     * 更新场景广告的进入路径；未初始化数据时先暂存，否则重新加载页面
     * @param adPath 当前活动路径
     * @param force 是否强制更新
     */
    @Override
    public void onPathChanged(SceneAdPath adPath, boolean force) {
        new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(force)
                .append(StringDecoder.decode(""))
                .append(adPath != null ? adPath.toString() : "")
                .toString();

        // Non-forced changes are neither stored nor applied.
        if (!force) {
            StringDecoder.decode("");
            return;
        }
        // Before initialisation only the latest forced path is kept, overwriting any earlier
        // pending one.
        if(!mIsInitData){
            StringDecoder.decode("");
            pendingAdPath = adPath;
        }else{
            StringDecoder.decode("");
            //更新adPath的信息
            webView.setAdPath(adPath);
            //加载新的Url
            webView.loadWebUrl(appendAdParams(url, adPath),true);
        }


    }

    @Override
    public boolean onBackPressed() {
        // When the web view exists its answer is final and the superclass handler is not
        // consulted.
        if (webView != null) return webView.onBackPress();
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Clearing the field makes the null checks in the later callbacks skip the destroyed
            // view.
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes while the fragment is marked visible, so a hidden fragment's page stays
        // paused.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before data is initialised are ignored; afterwards they pause or
        // resume the view.
        if(mIsInitData){
            if(webView != null){
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
    }

}
