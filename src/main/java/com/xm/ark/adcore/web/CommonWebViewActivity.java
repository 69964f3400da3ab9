/*
 * Hosts a configurable web page in an activity. onCreate reads Intent extras for the title bar,
 * full-screen, header and navigation options, then initView builds the bars, the pull-to-refresh
 * WebView, the JS bridge and the chrome and web clients, and loadPage sends the first request.
 * Load state lives in shared flags such as pageLoaded, networkError, loadTimedOut, progressDone
 * and the two report flags. loadPage, onPageStarted and shouldOverrideUrlLoading reset these
 * flags, while the progress callback, the error callbacks and the 30-second timeout set them, and
 * together they decide whether the page, the loading view or the error view shows. A page's file
 * request passes through a permission check and the gallery picker, is decoded on a worker thread
 * and is handed back on the UI thread. EventBus events reload the page on login or forward
 * name/value pairs to it, and an optional task view gains progress from a countdown, fast scrolls
 * and taps.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.utils.common.CountdownTicker;
import com.xm.ark.adcore.utils.common.KeyboardAdjuster;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.ImageUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.HdAdRepository;
import unnamed.AdLoadCallback;
import unnamed.WebInterfaceRegistry;
import unnamed.CloseCallback;
import unnamed.AppStateChecker;
import unnamed.LayoutWrapper;
import unnamed.StringPair;
import unnamed.AdEvent;
import unnamed.AdEvent2;
import unnamed.DataCallback;
import unnamed.LoginStateEvent;

/**
 * 通用 WebView 页面
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, FileChooserChromeClient.FileChooserCallback {

    /**图片选择结果回调*/
    private static final int ACTIVITY_RESULT_CHOOSE_PICTURE = 10000;
    /** 调用系统相机结果回调*/
    private static final int ACTIVITY_RESULT_TAKE_PICTURE = 10001;

    /**WebView页面类型ID*/
    private final 		  int     typeId = 1;
    /**是否开启调试日志*/
    private final         boolean debuggable  = AdSdkFacade.isDebugMode();
    /**调试日志TAG*/
    private final         String  logTag      = getClass().getSimpleName();

    /**是否支持返回键监听*/
    protected boolean backPressEnabled;
    /**是否在页面 onResume/onPause 时通知 js*/
    protected boolean resumeOnPauseEnabled;
    /**页面标题*/
    protected String title;
    private HashMap<String, String> headers = new HashMap<>();
    /**加载的 Url*/
    protected String url;
    /**是否包含Header信息*/
    protected boolean headerEnabled = true;
    /**返回键是否先回退网页历史*/
    protected boolean webHistoryEnabled;
    /**其它参数*/
    protected String extraParams;
    /**是否传递 Json */
    protected boolean nativeNavigation;
    /**是否显示引导栏*/
    protected boolean guideBarEnabled;
    /**副标题*/
    protected String subtitle;
    /**是否全屏*/
    protected boolean fullScreen;
    /**是否显示标题栏*/
    protected boolean titleEnabled;

    /**标题栏背景色*/
    private String   actionBarColor  = StringDecoder.decode("");

    /**用户相关扩展数据*/
    protected String extraData;
    /**js注入脚本*/
    protected String injectScript;
    /**JavascriptInterface 子类完整类名*/
    protected String javascriptInterfaceClass;
    /**是否开任务*/
    private boolean taskEnabled;
    /**混屏模式*/
    protected int     displayMode;
    /**标题颜色*/
    private String   titleColor = StringDecoder.decode("");
    /**
     * Created in onCreate with this activity, then released and set to null in onDestroy.
     */
    private KeyboardAdjuster statusBarHelper;

    /**是否显示沉浸式状态栏(显示后会使状态栏和标题栏颜色相同)*/
    private boolean statusBarOpaque          = true;
    /**back图标是否显示黑色*/
    private boolean backIconDark             = true;

    /**埋点路径*/
    private SceneAdPath mAdPath;

    /**标题栏*/
    protected CommonActionBar actionBar;
    /**引导栏布局*/
    private   View            guideBar;
    /**标题栏标题TextView*/
    private   TextView        titleView;
    /**
     * Close button in the guide bar; updateCloseButton shows it only while the WebView has
     * history, and tapping it finishes the activity.
     */
    private   ImageView       closeButton;
    /**
     * Menu icon in the guide bar; its click listener only records a click-tracking event.
     */
    private   IconImageView   menuImage;
    /**标题栏返回键ImageView*/
    private   ImageView       backButton;
    /**标题栏返回键点击事件监听*/
    private   View.OnClickListener backClickListener;
    /**标题栏关闭键点击事件监听*/
    private   View.OnClickListener closeClickListener;

    /**任务*/
    private  WebTaskView taskView;
    /**是否开启任务后显示任务布局*/
    private boolean taskShown = false;
    /**
     * Time of the previous scroll callback from elapsedRealtime; onScrollChanged measures the gap
     * from it. It starts at 0, so the first scroll gives a huge gap and adds no task progress.
     */
    private long lastScrollTime = 0L;

    /**顶部加载进度条*/
    private ProgressBar                progressBar;
    /**广告条容器*/
    private ViewGroup                  bannerContainer;
    /**原生广告容器*/
    private ViewGroup                  nativeAdGroup;
    /**网页加载出错页面*/
    private CommonErrorView            errorView;
    /**加载中页面*/
    private CommonPageLoading          loadingPage;
    /**下拉刷新*/
    private CommonPullToRefreshWebView refreshLayout;
    /**登录状态变化后是否重新加载*/
    protected boolean reloadWhenLogin;
    /**内置 webView，支持 js*/
    private ObservableWebView webView;

    /**广告按钮控制器*/
    private ActionBarButtonController actionButtonController;
    /**与 JS 交互接口实例*/
    private SceneSdkBaseWebInterface  jsInterface;
    /**首页激励浮标*/
    private DayRewardFloatView rewardFloatView;
    /**网页Activity关闭回调*/
    private CloseCallback      closeListener;

    /**页面加载超时时间*/
    private final long loadTimeoutMillis = 30000L;
    /**超时任务*/
    private Runnable timeoutRunnable;
    /**进度隐藏任务*/
    private Runnable hideProgressRunnable;
    /**页面是否已正常加载*/
    private boolean  pageLoaded    = false;
    /**页面是否加载超时*/
    private boolean  loadTimedOut  = false;
    private boolean  reloadPending = false;
    private boolean  ready         = false;
    /**图片选择上传回调*/
    private ValueCallback<Uri>    uploadMessage;
    /**
     * Array-style file chooser callback handed over by FileChooserChromeClient; set to null only
     * after onActivityResult delivers a picture through it.
     */
    private ValueCallback<Uri[]>  filePathCallback;
    /**拍照图片的路径*/
    private String cameraFilePath;
    /**主线程handler*/
    private Handler mainHandler;

    /**页面开始记录时间*/
    private long pageStartTime;
    /**页面加载完成是否已上报*/
    private boolean pageFinishReported     = false;
    /**加载耗时是否已上报*/
    private boolean statsReported          = false;
    /**加载进度是否已到100*/
    private boolean progressDone           = false;
    /**页面加载过程是否出现网络错误*/
    private boolean networkError           = false;
    /**通知的唯一标识是否与当前页面匹配*/
    private boolean uniqueFlagMatched      = true;
    /**能量提示控件*/
    private View    energyTipView;
    /**能量关闭提示View*/
    private View    closeTipView;

    /**
     * 刷新任务View 数据
     */
    private void refreshTaskView(WebView view, String url) {
        // Runs only when tasks are on and the task view was inflated. The first navigation just
        // marks the view as shown, and each later navigation resets its progress.
        if (taskEnabled && taskView != null) {
            if (taskShown) {
                taskView.reset();
            }
            taskShown = true;
        }
    }

    /**
     * 更新关闭按钮
     */
    private void updateCloseButton() {
        // The WebView is set to null by onDestroy and onDetachedFromWindow, so this can be reached
        // with no view.
        if (webView == null) {
            return;
        }
        // The close button appears only when there is a page to go back to, for example after one
        // in-page link has been followed.
        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏返回键点击事件处理，一般和系统自己带的返回键逻辑相同
     */
    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        // The back event goes to the page as JS only when the page opted in, finished loading and
        // is not in the error state. Otherwise the page cannot answer, so the activity finishes;
        // onBackPressed uses the same condition.
        if (backPressEnabled && webView != null && pageLoaded && !networkError) {
            WebViewUtils.evaluateJs(webView, StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示引导栏
     */
    private void showGuideBar() {
        StringDecoder.decode("");
        ViewUtils.show(guideBar);
    }

    /**
     * 隐藏引导栏
     */
    public void hideGuideBar() {
        StringDecoder.decode("");
        ViewUtils.hide(guideBar);
    }

    /**
     * Stores the callback, and goes on to the permission check only when the page url contains a
     * fixed marker string. Otherwise nothing is opened and the callback is kept as it is.
     */
    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> valueCallback) {
        this.filePathCallback = valueCallback;
        if (url.contains(StringDecoder.decode(""))) {
            checkStoragePermission();
        }
    }

    /**
     * Only stores the single-Uri callback; nothing is opened from here.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType) {
        this.uploadMessage = valueCallback;
    }

    /**
     * 检测存储权限
     */
    protected void checkStoragePermission() {
        // With the permission granted the gallery picker opens. Otherwise both pending callbacks
        // receive null so the page's chooser is answered, a toast shows, and the fields keep their
        // values.
        if(ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            clearFileCallbacks();
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }

    /**
     * 初始化 JS 交互接口并注入到 WebView 中
     */
    @SuppressLint("JavascriptInterface")
    private void initJsBridge() {
        // Skipped when there is no WebView, which leaves jsInterface null; loadPage then loads
        // nothing.
        if (webView == null) {
            return;
        }
        // The activity is passed as both context and container, so page calls reach methods of
        // this class such as close, reload and setActionButtons.
        jsInterface = new SceneSdkBaseWebInterface(this, webView, this);
        webView.setJavascriptInterface(jsInterface);

        // An optional extra interface class named in the Intent is created through its public
        // no-argument constructor. Any failure, such as a missing class, is swallowed and the page
        // loads without it.
        if (!TextUtils.isEmpty(javascriptInterfaceClass)) {
            try {
                Object instance = Class.forName(javascriptInterfaceClass).newInstance();
                webView.addJavascriptInterface(instance);
            } catch (Exception e) {
                StringDecoder.decode("");
            }
        }

        // The registry may supply a pair of a JS name and a class. Both parts must be non-null,
        // and the class needs a constructor taking (Context, WebView, IBaseWebViewContainer);
        // failures only print a stack trace.
        Pair interfacePair = WebInterfaceRegistry.getInstance().getInterfacePair();
        if (interfacePair != null && interfacePair.second != null && interfacePair.first != null) {
            Class interfaceClass = (Class) interfacePair.second;
            try {
                BaseWebInterface exInterface = (BaseWebInterface) interfaceClass.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class).newInstance(this, webView, this);
                webView.addJavascriptInterface(exInterface, (String) interfacePair.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下拉刷新：网络出错时重新加载，否则通知页面刷新
     */
    private void reloadOnRefresh() {
        // After a network error the page shown is the error view, so a full loadPage is needed.
        // Otherwise a fixed script asks the loaded page to refresh itself.
        if (webView != null) {
            if (networkError) {
                loadPage();
            } else {
                WebViewUtils.evaluateJs(webView, StringDecoder.decode(""));
            }
        }
    }

    /**
     * 显示 WebView
     */
    private void showWebView() {
        StringDecoder.decode("");
        ViewUtils.show(webView);
    }

    /**
     * 隐藏 WebView
     */
    private void hideWebView() {
        StringDecoder.decode("");
        ViewUtils.hide(webView);
    }

    /**
     * 显示 loading 页面
     */
    @Override
    public void showLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.show(loadingPage);
    }

    /**
     * 隐藏 loading 页面
     */
    @Override
    public void hideLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.hide(loadingPage);
    }

    /**
     * 上报页面加载结束事件，只上报一次
     */
    private void reportPageLoad(WebView view, boolean isSuccess){
        //塞入网页加载结束事件
        if (!pageFinishReported) {
            // The flag is set before reporting, so when both onReceivedError and onPageFinished
            // fire for one load only the first result is sent. loadPage and
            // shouldOverrideUrlLoading clear it for the next load.
            pageFinishReported = true;
            Map<String, Object> params = new HashMap<>();
            // Milliseconds since pageStartTime; a load started at 1000 and ended at 3500 reports
            // 2500.
            long endTime = (System.currentTimeMillis() - pageStartTime);
            params.put(StringDecoder.decode(""), endTime);
            params.put(StringDecoder.decode(""), view.getUrl());
            params.put(StringDecoder.decode(""), isSuccess);
            StatisticsManager.getInstance(getApplicationContext()).trackEvent2(StringDecoder.decode(""), params);
        }
    }

    /**
     * 显示异常错误页面
     */
    private void showErrorView() {
        StringDecoder.decode("");
        ViewUtils.show(errorView);
    }

    /**
     * 隐藏异常错误页面
     */
    private void hideErrorView() {
        StringDecoder.decode("");
        ViewUtils.hide(errorView);
    }

    private void checkSubtitle(){
        if (subtitle != null) {
            TextUtils.isEmpty(subtitle.trim());
        }
    }

    /**
     * 显示标题栏
     */
    private void showActionBar() {
        StringDecoder.decode("");
        ViewUtils.show(actionBar);
    }

    /**
     * 隐藏标题栏
     */
    private void hideActionBar() {
        StringDecoder.decode("");
        ViewUtils.hide(actionBar);
    }

    /**
     * 页面加载超时
     */
    private void initTimeoutTask() {
        // loadPage posts this task 30000 ms ahead. If it fires, it sets loadTimedOut and
        // networkError and swaps the page for the error view. loadTimedOut makes the next
        // progress-100 callback return early once, so a late finish cannot reveal the page over
        // the error view.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (debuggable) {
                    StringDecoder.decode("");
                }
                loadTimedOut = true;
                networkError = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * 初始化页面加载进度条任务
     */
    private void initHideProgressTask() {
        // Posted 300 ms after progress reaches 100, so the full bar stays visible briefly before
        // it hides.
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(progressBar);
            }
        };
    }

    /**
     * At 100 or more the hide task is scheduled. Below 100 any pending hide is removed and the bar
     * is shown, so a new load that starts within 300 ms keeps its bar.
     */
    private void updateProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            if (mainHandler != null && hideProgressRunnable != null) {
                mainHandler.postDelayed(hideProgressRunnable, 300L);
            }
        } else {
            if (mainHandler != null && timeoutRunnable != null) {
                mainHandler.removeCallbacks(hideProgressRunnable);
            }
            ViewUtils.show(progressBar);
        }
    }

    /**
     * 加载网页,新接口携带 Header 信息
     */
    protected void loadPage() {
        // Timing and report flags are reset even when no WebView exists, and the open-page
        // statistic below is still sent whenever url is non-null.
        pageStartTime = System.currentTimeMillis();
        statsReported = false;
        pageFinishReported = false;
        progressDone = false;

        // Needs both the WebView and the JS bridge; onCreate runs initView, which creates both,
        // before calling this.
        if (webView != null && jsInterface != null) {
            pageLoaded = false;
            loadTimedOut = false;
            networkError = false;
            // The loading view is shown, any pull-refresh spinner stops and the error view hides,
            // so a retry from the error view starts from a clean screen.
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            if (!fullScreen && titleEnabled) {
                showActionBar();
            }
            // Removing before posting keeps one pending timeout, so each reload restarts the full
            // 30-second window.
            if (mainHandler != null && timeoutRunnable != null) {
                mainHandler.removeCallbacks(timeoutRunnable);
                mainHandler.postDelayed(timeoutRunnable, loadTimeoutMillis);
            }

            try {
                // Two forms are built. The JSON is used as the POST body and for the emptiness
                // test, and the map becomes the HTTP headers of loadUrl. Keys from extraParams go
                // only into the JSON.
                JSONObject	extraHeader	= new JSONObject();
                HashMap<String, String> requestHeader = new HashMap<>();
                if (headerEnabled) {
                    // The common header JSON gets one more field from the logout UI style and is
                    // stored in both the JSON and the header map.
                    JSONObject pheadJson = NetSeverUtils.getPheadJson(getApplicationContext());
                    pheadJson.put(StringDecoder.decode(""), AdSdkFacade.getLogoutUiStyle().toString());
                    extraHeader.put(StringDecoder.decode(""), pheadJson);
                    requestHeader.put(StringDecoder.decode(""), pheadJson.toString());
                    extraHeader.put(StringDecoder.decode(""), AdSdkFacade.buildRequestHeader());
                    requestHeader.put(StringDecoder.decode(""), AdSdkFacade.buildRequestHeader().toString());
                    String message = StringDecoder.decode("") + requestHeader.get(StringDecoder.decode(""));
                }
                // extraParams must be a JSON object string. Malformed text throws inside this try,
                // so no load is issued at all and the pending timeout later shows the error view.
                if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                    JSONObject extras = new JSONObject(extraParams);
                    Iterator<String> it = extras.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        extraHeader.put(key, extras.get(key));
                    }
                }
                // With nativeNavigation the JSON is sent through WebViewUtils.postJson instead of
                // a plain GET.
                if (nativeNavigation) {
                    WebViewUtils.postJson(webView, url, extraHeader);
                } else {
                    String str = extraHeader.toString();
                    // A header-less load is used when the JSON is empty or equals a fixed string.
                    // For example, with headerEnabled false and no extraParams, an empty
                    // JSONObject prints as "{}".
                    if (TextUtils.isEmpty(str) || str.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(url);
                        // Each load is repeated to the analytics helper with the same arguments.
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    } else {
                        webView.loadUrl(url, requestHeader);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url, requestHeader);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An open-page event carrying the url is sent on every call, including reloads and
        // retries.
        if (url != null) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), url);
            StatisticsManager.getInstance(getApplicationContext()).trackEvent2(StringDecoder.decode(""), params);
        }
    }

    /**
     * 读取 Intent Extra 参数
     */
    protected void readIntentExtras(Intent intent) {
        // Defaults are true for headers, the title bar, the dark back icon and the opaque status
        // bar, and false or null for the rest. A missing colour extra leaves null, which makes
        // Color.parseColor throw so initView uses its fallback colour.
        displayMode = intent.getIntExtra(StringDecoder.decode(""), 0);
        title = intent.getStringExtra(StringDecoder.decode(""));
        url = intent.getStringExtra(StringDecoder.decode(""));
        headerEnabled = intent.getBooleanExtra(StringDecoder.decode(""), true);
        nativeNavigation = intent.getBooleanExtra(StringDecoder.decode(""), false);
        guideBarEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        subtitle = intent.getStringExtra(StringDecoder.decode(""));
        backPressEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        resumeOnPauseEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        fullScreen = intent.getBooleanExtra(StringDecoder.decode(""), false);
        titleEnabled = intent.getBooleanExtra(StringDecoder.decode(""), true);
        extraParams = intent.getStringExtra(StringDecoder.decode(""));
        webHistoryEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        extraData = intent.getStringExtra(StringDecoder.decode(""));
        injectScript = intent.getStringExtra(StringDecoder.decode(""));
        javascriptInterfaceClass = intent.getStringExtra(StringDecoder.decode(""));
        taskEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        actionBarColor = intent.getStringExtra(StringDecoder.decode(""));
        titleColor = intent.getStringExtra(StringDecoder.decode(""));
        backIconDark = intent.getBooleanExtra(StringDecoder.decode(""), true);
        statusBarOpaque = intent.getBooleanExtra(StringDecoder.decode(""), true);

        // 埋点参数赋值
        mAdPath = new SceneAdPath();
        // mAdPath is created even without extras; entrance and source fall back to fixed default
        // strings when absent.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String entrance = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String source = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            mAdPath.setActivityEntrance(entrance);
            mAdPath.setActivitySource(source);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this branch is taken for any request code other than the
        // two picker codes or for any result other than RESULT_OK.
        if (requestCode != ACTIVITY_RESULT_CHOOSE_PICTURE && requestCode != ACTIVITY_RESULT_TAKE_PICTURE || resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                try {
                    // On cancel, null tells the page that no file was chosen; the callback fields
                    // are not cleared here.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                    }
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // Path lookup, decoding and saving run on a worker thread, away from the main thread.
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String picturePath;
                        // 从 picker 中获取照片
                        if (requestCode == ACTIVITY_RESULT_CHOOSE_PICTURE) {
                            // Gallery result: the content Uri is turned into a file path, or null
                            // when the result has no data.
                            picturePath = data.getData() != null
                                    ? ImageUtils.getPathFromUri(getApplicationContext(), data.getData()) : null;
                        } else {
                            // 直接拍一个照片
                            File pictureFile = new File(Environment.getExternalStorageDirectory() + cameraFilePath);
                            // Camera result: the file under external storage plus cameraFilePath
                            // counts only if it exists and is a regular file.
                            picturePath = pictureFile.exists() && pictureFile.isFile() ? pictureFile.getPath() : null;
                        }

                        Uri pictureUri = null;
                        if (picturePath != null) {
                            // Decoded with sampling bounded by 1280 x 1280 to limit memory before
                            // the image is saved.
                            Bitmap bitmap = ImageUtils.decodeSampledBitmap(picturePath, 1280, 1280);
                            if (bitmap != null) {
                                // 压缩到 80%
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The bitmap is JPEG-compressed at quality 80 into a buffer, and
                                // insertImage stores the bitmap in MediaStore under a fixed prefix
                                // plus the current time.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                pictureUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                                        StringDecoder.decode("") + System.currentTimeMillis(), null));
                            }
                        }

                        // 结果交给网页须在主线程
                        final Uri resultUri = pictureUri;
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Nothing is answered when both callbacks have been cleared in
                                    // the meantime.
                                    if (uploadMessage == null && filePathCallback == null) {
                                        return;
                                    }

                                    // No usable picture: every pending callback gets null and
                                    // keeps its reference.
                                    if (resultUri == null) {
                                        if (uploadMessage != null) {
                                            uploadMessage.onReceiveValue(null);
                                        }
                                        if (filePathCallback != null) {
                                            filePathCallback.onReceiveValue(null);
                                        }
                                        return;
                                    }

                                    // The single-Uri callback wins when both are set, and only the
                                    // one delivered to is set to null.
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(resultUri);
                                        uploadMessage = null;
                                    } else {
                                        filePathCallback.onReceiveValue(new Uri[]{resultUri});
                                        filePathCallback = null;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The same gate as the title-bar back button hands the event to the page. Next, when
        // webHistoryEnabled is set, the WebView steps back one page; otherwise the default back
        // handling runs.
        if (backPressEnabled && webView != null && pageLoaded && !networkError) {
            WebViewUtils.evaluateJs(webView, StringDecoder.decode(""));
            return;
        }
        if (webHistoryEnabled && webView.canGoBack()) {
            webView.goBack();
            updateCloseButton();
        } else {
            checkSubtitle();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first because fullScreen decides requestWindowFeature, which Android
        // requires before setContentView.
        readIntentExtras(getIntent());
        // Paired with the unregister at the end of onDestroy.
        EventBusUtil.register(this);

        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The status bar is made translucent when statusBarOpaque is false.
        StatusBarUtil.setTranslate(this, !statusBarOpaque);
        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);
        // In display mode 1 the status-bar fill view is hidden, and initView also makes the
        // refresh layout and WebView transparent.
        if (displayMode == 1) {
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        }
        statusBarHelper = new KeyboardAdjuster(this);

        //主线程 handler
        mainHandler = new Handler(Looper.getMainLooper());
        //页面加载超时
        initTimeoutTask();
        //页面加载进度条隐藏计算
        initHideProgressTask();
        //初始化布局
        initView();

        // Must follow initView, because bindTaskViewListeners attaches to the WebView.
        initTaskView();

        // Runs after initView and after the handler and timeout task exist, since loadPage needs
        // the WebView, the JS bridge and mainHandler.
        loadPage();
        loadRewardAd();

        // finish() calls this listener, so it must be read before the page can close the activity.
        closeListener = WebInterfaceRegistry.getInstance().getCloseCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // js onResume 事件
        if (jsInterface != null) {
            // Each resume posts result event 0 with this page's unique flag, before the optional
            // JS resume hook.
            WebViewUtils.postResultEvent(0, jsInterface.getUniqueFlag());
        }
        if (resumeOnPauseEnabled) {
            WebViewUtils.evaluateJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The JS pause hook runs only when the page enabled it through enableOnResumeOnPause.
        if (resumeOnPauseEnabled) {
            WebViewUtils.evaluateJs(webView, StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The WebView is destroyed and set to null, so later callbacks that check webView for
            // null do nothing.
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }

        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }

        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.removeCallbacks(hideProgressRunnable);
            // Passing null removes every pending post, including the timeout and progress-hide
            // tasks, before the handler is dropped.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        timeoutRunnable = null;

        if (statusBarHelper != null) {
            statusBarHelper.release();
            statusBarHelper = null;
        }

        if (actionButtonController != null) {
            actionButtonController.release();
            actionButtonController = null;
        }

        if (closeListener != null) {
            closeListener = null;
        }

        // Unregistering last stops login and message events from reaching a destroyed activity.
        EventBusUtil.unregister(this);
    }

    @Override
    public void close() {
        // Lets the page close the activity through the bridge, which also runs the close callback
        // in finish().
        finish();
    }

    @Override
    public void reload() {
        // A bridge reload is a full loadPage with freshly built headers and a new timeout.
        loadPage();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Whichever of this and onDestroy runs first destroys the WebView; the other finds null
        // and skips it. The task view is released only here.
        if (webView != null) {
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }
        if (taskView != null) {
            taskView.release();
        }
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        // These bridge toggles take effect on the next back press, resume or pause, refresh
        // gesture, or login event.
        backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeOnPauseEnabled = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (refreshLayout != null) {
            // initView turns pull-to-refresh off, so it works only after the page enables it.
            refreshLayout.setRefreshEnabled(enabled);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        reloadWhenLogin = enabled;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, whether from the back buttons, the close button or the bridge.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void setActionButtons(String jsonString) {
        // The bridge can call in after the activity is gone; nothing is bound then.
        if (isDestroyed()) {
            return;
        }

        // The controller is created once and reused. The JSON is parsed with fastjson and the
        // buttons are bound into the action bar's menu container together with the WebView.
        if (actionButtonController == null) {
            actionButtonController = new ActionBarButtonController(getApplicationContext());
        }
        ActionBarButtonList buttons = JSON.parseObject(jsonString, ActionBarButtonList.class);
        actionButtonController.bindButtons(buttons, actionBar.getMenuContainer(), webView);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean bean) {
        if (bean != null) {
            new DayRewardExitTipDialog(this).show(bean);
        }
    }

    @Override
    public void showRewardView(AdModuleExcitationBean bean) {
        if (rewardFloatView == null) {
            // A ViewStub can inflate only once and is gone afterwards, so the inflated view is
            // cached in the field.
            rewardFloatView = (DayRewardFloatView) ((ViewStub) findViewById(R.id.day_reward_container)).inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(bean);
    }

    @Override
    public void updateTipStatus(int status) {
        // Status 1 adds an energy tip and 2 hides it, 3 adds a full-size close tip that hides
        // itself on tap, 4 hides that tip, and any other value hides both. Tips go into the
        // content view of the current top activity, and each add inflates a new view that the
        // field then points to.
        if (status == 1) {
            try {
                View content = AdSdkFacade.getTopActivity().findViewById(android.R.id.content);
                if (content instanceof ViewGroup) {
                    energyTipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                    // Wrap-content size, so the tip takes only the space of its layout.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((ViewGroup) content).addView(energyTipView, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 2) {
            if (energyTipView != null) {
                energyTipView.setVisibility(View.GONE);
            }
        } else if (status == 3) {
            try {
                View content = ActivityUtils.getTopActivity().findViewById(android.R.id.content);
                if (content instanceof ViewGroup) {
                    closeTipView = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                    closeTipView.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            if (closeTipView != null) {
                                closeTipView.setVisibility(View.GONE);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Match-parent size, so the close tip covers the whole content area and
                    // catches the tap.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((ViewGroup) content).addView(closeTipView, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 4) {
            if (closeTipView != null) {
                closeTipView.setVisibility(View.GONE);
            }
        } else {
            if (energyTipView != null) {
                energyTipView.setVisibility(View.GONE);
            }
            if (closeTipView != null) {
                closeTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The banner and native-ad containers are assigned at the end of initView and are null
        // before it.
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void pullToRefresh() {
        // Starts the refresh layout's refresh from code, for example on a page request.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(LoginStateEvent event) {
        // Reloads only for event code 1 and only when the page asked for it through
        // enableReloadWhenLogin.
        if (event != null && webView != null && event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(AdEvent event) {
        // Forwards the event's name and value into a fixed JS template. Only pages whose flag
        // matched the latest notify event receive it.
        if (uniqueFlagMatched && event != null && webView != null && event.getWhat() == 0) {
            StringPair eventData = event.getData();
            String message = StringDecoder.decode("") + eventData.getValue();
            WebViewUtils.evaluateJs(webView, WebViewUtils.formatPlaceholders(StringDecoder.decode(""),
                    eventData.getName(), eventData.getValue()));
        }
    }

    /**
     * 判断ID 是否匹配
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(AdEvent2 event) {
        // Sets the gate that onWebMessageEvent checks. With a bridge and event data, the gate is
        // open only when the data equals this page's unique flag; otherwise it is open. With two
        // pages open, a notify carrying page A's flag closes page B's gate until the next notify
        // event.
        if (event != null && webView != null && event.getWhat() == 0) {
            String localUniqueFlag;
            if (jsInterface != null && event.getData() != null) {
                localUniqueFlag = jsInterface.getUniqueFlag();
                uniqueFlagMatched = localUniqueFlag.equals(event.getData());
            } else {
                uniqueFlagMatched = true;
                localUniqueFlag = "";
            }
            String message = StringDecoder.decode("") + localUniqueFlag + StringDecoder.decode("") + uniqueFlagMatched;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        actionBar = findViewById(R.id.actionbar);
        // Needs actionBar, assigned just above, because it paints the bar background.
        applyStatusBarColor();

        actionBar.setTitle(title);
        int color;
        try {
            // A missing or invalid titleColor falls back to a fixed colour, and the same colour is
            // used for the title and the menu text.
            color = Color.parseColor(titleColor);
        } catch (Exception e) {
            color = Color.parseColor(StringDecoder.decode(""));
        }

        actionBar.getTitle().setTextColor(color);
        actionBar.getMenu().setTextColor(color);
        actionBar.getBackButton().setImageResource(backIconDark ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);
        // A long press on the title copies the device's Android ID to the clipboard.
        actionBar.getTitle().setOnLongClickListener(v -> onTitleLongClick(v));
        actionBar.setBackButtonOnClickListener((v) -> onBackButtonClick(v));
        // Must run before the guide-bar buttons get their listeners below; otherwise they would
        // receive null listeners.
        initClickListeners();

        guideBar = findViewById(R.id.webview_guide_bar);
        titleView = findViewById(R.id.outter_webview_title);
        titleView.setText(title);
        backButton = findViewById(R.id.outter_webview_back_bt);
        backButton.setOnClickListener(backClickListener);
        closeButton = findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);

        menuImage = findViewById(R.id.menu_img);
        menuImage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A non-empty title forces the title bar on even when the extra turned it off.
        if (!TextUtils.isEmpty(title)) {
            titleEnabled = true;
        }

        // Full screen hides both bars and the status fill. Otherwise the action bar shows only
        // when titles are on and there is no guide bar, so the two bars never show together.
        if (fullScreen) {
            hideActionBar();
            hideGuideBar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            if (titleEnabled && !guideBarEnabled) {
                showActionBar();
            } else {
                hideActionBar();
            }
            if (guideBarEnabled) {
                showGuideBar();
            } else {
                hideGuideBar();
            }
        }

        //网络错误时点击重新加载
        errorView = findViewById(R.id.no_data_view);
        // The retry button on the error view reruns the full loadPage.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = findViewById(R.id.page_loading);
        // The layout id webView names the pull-to-refresh wrapper; the WebView itself is its
        // refreshable view.
        refreshLayout = findViewById(R.id.webView);
        enablePullToRefresh(false);

        // A completed pull gesture calls reloadOnRefresh.
        refreshLayout.setDataCallback(new DataCallback() {
            @Override
            public void onPayloadReady(@NonNull LayoutWrapper t) {
                reloadOnRefresh();
            }
        });
        webView = refreshLayout.getRefreshableView();

        // Display mode 1 clears the layout and WebView colours and also zeroes the alpha of the
        // WebView's background drawable.
        if (displayMode == 1) {
            refreshLayout.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The bridge is added before settings and clients, and loadPage later requires jsInterface
        // to be set.
        initJsBridge();

        WebViewUtils.setupWebView(getApplicationContext(), webView, debuggable);
        // FileChooserChromeClient receives this activity as its file chooser callback target.
        FileChooserChromeClient chromeClient = new FileChooserChromeClient(this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (debuggable) {
                    String message = StringDecoder.decode("") + newProgress;
                }
                // The bar is updated on every callback before the load logic runs.
                updateProgress(newProgress);

                // Only the first callback at 100 per load ends the load, because progressDone
                // stops later 100 reports from running this block again.
                if (!progressDone && newProgress >= 100) { //页面加载完成
                    // After a timeout this early return swallows one 100 callback and leaves the
                    // error view in place.
                    if (loadTimedOut) {
                        loadTimedOut = false;
                        return;
                    }

                    progressDone = true;
                    if (!networkError) {
                        // pageLoaded enables JS back handling; the visibility rules match those in
                        // initView.
                        pageLoaded = true;
                        hideLoadingPage();
                        hideErrorView();
                        if (fullScreen) {
                            hideActionBar();
                            hideGuideBar();
                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            if (titleEnabled && !guideBarEnabled) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }
                            if (guideBarEnabled) {
                                showGuideBar();
                            } else {
                                hideGuideBar();
                            }
                        }
                        showWebView();
                        updateCloseButton();
                    } else {
                        // The error path reveals the error view, then clears networkError for the
                        // next attempt.
                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();
                        networkError = false;
                    }

                    // The timeout is cancelled once the load ends, whether it succeeded or failed.
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }

                    //上报页面加载耗时
                    if (!statsReported) {
                        // Load time is reported once per load as elapsed milliseconds plus the
                        // url.
                        statsReported = true;
                        Map<String, Object> params = new HashMap<>();
                        params.put(StringDecoder.decode(""), System.currentTimeMillis() - pageStartTime);
                        params.put(StringDecoder.decode(""), view.getUrl());
                        StatisticsManager.getInstance(getApplicationContext()).trackEvent2(StringDecoder.decode(""), params);
                    }

                } else { //加载出错
                    // Reached for progress below 100 and for repeated 100 reports. When the device
                    // is offline, networkError is set so that the next completion shows the error
                    // view.
                    boolean isNetOK = Machine.isNetworkOK(getApplicationContext());
                    if (!isNetOK) {
                        networkError = true;
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);
                // A title from the Intent wins; the page's own title is used only when none was
                // given.
                if(!TextUtils.isEmpty(title)) {
                    return;
                }
                // A null page title becomes an empty string on both title views.
                titleView.setText(newTitle != null ? newTitle : "");
                actionBar.setTitle(newTitle != null ? newTitle : "");
            }

        };

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When injectScript is set, each finished page gets a javascript URL. The URL is
                // built from fixed pieces around the request-header JSON, with one substring
                // replaced, and the script, and then loaded into the view.
                if (!TextUtils.isEmpty(injectScript)) {
                    String ahead = StringDecoder.decode("")
                            + AdSdkFacade.buildRequestHeader().toString().replace(StringDecoder.decode(""),
                            StringDecoder.decode(""))
                            + StringDecoder.decode("");

                    String defined = ahead + StringDecoder.decode("");

                    String toInitial = defined + StringDecoder.decode("") + injectScript
                            + StringDecoder.decode("");

                    String execute = toInitial + StringDecoder.decode("");

                    String body = execute + StringDecoder.decode("");

                    String script = StringDecoder.decode("") + body;
                    view.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(view, script);
                }
                // Reports success unless an error callback already reported a failure for this
                // load.
                reportPageLoad(view, true);
                String message = StringDecoder.decode("") + url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, redirects included, clears the error, loaded and progressDone
                // flags, so completion handling runs again for the new page.
                networkError = false;
                pageLoaded= false;
                progressDone = false;
                String message = StringDecoder.decode("") + url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                StringDecoder.decode("");
                // Below Android M every error marks the load as failed. From M on, only the
                // request-based overload below decides this.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    networkError = true;
                }

                //塞入网页加载结束事件
                reportPageLoad(view, false);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                StringDecoder.decode("");
                // Failures of sub-resources such as images or scripts do not send the page to the
                // error view; only the main document does.
                if (request.isForMainFrame()) {
                    networkError = true;
                }

                //塞入网页加载结束事件
                reportPageLoad(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that request instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                String message = StringDecoder.decode("") + uri;
                // Each navigation first updates the task view, and URLs that
                // WebViewUtils.handleUrlIntent takes are not loaded here.
                refreshTaskView(view, uri);

                if (WebViewUtils.handleUrlIntent(CommonWebViewActivity.this, uri)) {
                    return true;
                }

                // Flags are cleared before the new load so back handling and error display wait
                // for it.
                pageLoaded = false;
                networkError = false;

                try {
                    JSONObject
                            extraHeader = new JSONObject();

                    HashMap<String, String> requestHeader = new HashMap<>();

                    if (headerEnabled) {
                        JSONObject pheadJson = NetSeverUtils.getPheadJson(getApplicationContext());
                        pheadJson.put(StringDecoder.decode(""), AdSdkFacade.getLogoutUiStyle().toString());
                        extraHeader.put(StringDecoder.decode(""), pheadJson);
                        requestHeader.put(StringDecoder.decode(""), pheadJson.toString());
                        extraHeader.put(StringDecoder.decode(""), AdSdkFacade.buildRequestHeader());
                        requestHeader.put(StringDecoder.decode(""), AdSdkFacade.buildRequestHeader().toString());

                        String headerMessage = StringDecoder.decode("") + requestHeader.get(StringDecoder.decode(""));
                    }
                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        JSONObject extras = new JSONObject(extraParams);
                        Iterator<String> it = extras.keys();

                        while (it.hasNext()) {
                            String key = it.next();
                            extraHeader.put(key, extras.get(key));
                        }
                    }
                    // Links to a host other than the starting url's host load without the common
                    // headers or a POST body. Only pages on the original host receive them.
                    if (!TextUtils.equals(Uri.parse(uri).getHost(), Uri.parse(url).getHost())) {
                        // 不是本页的域名，不带公共请求头和参数
                        view.loadUrl(uri);
                        SensorsDataAutoTrackHelper.loadUrl2(view, uri);
                    } else if (nativeNavigation) {
                        WebViewUtils.postJson(view, uri, extraHeader);
                    } else {
                        String str = extraHeader.toString();
                        if (TextUtils.isEmpty(str) || str.equals(StringDecoder.decode(""))) {
                            view.loadUrl(uri);
                            SensorsDataAutoTrackHelper.loadUrl2(view, uri);
                        } else {
                            view.loadUrl(uri, requestHeader);
                            SensorsDataAutoTrackHelper.loadUrl2(view, uri, requestHeader);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //重置状态
                statsReported = false;
                // Report flags and the start time are reset after the load is issued, so load time
                // is measured from this navigation.
                pageFinishReported = false;
                progressDone = false;
                pageStartTime = System.currentTimeMillis();

                // Always true: the WebView never loads a navigation itself, because this method
                // issued the load already.
                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
                // The file name is taken from the first url segment that contains a marker string,
                // cut just after the end of the marker.
                String[] parts = url != null ? url.split(StringDecoder.decode("")) : new String[0];
                String tempName = "";
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part) && part.contains(StringDecoder.decode(""))) {
                        int endIndex = part.indexOf(StringDecoder.decode(""));
                        tempName = part.substring(0, endIndex + StringDecoder.decode("").length());
                        break;
                    }
                }

                // Fallback: when the url gave no name, the text from nine characters past the
                // match in Content-Disposition is used.
                if (TextUtils.isEmpty(tempName) && !TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecoder.decode(""));
                    if (index >= 0) {
                        index += 9;
                        tempName = contentDisposition.substring(index);
                    }
                }

                try {
                    // The name is URL-decoded; on failure the raw text is kept.
                    tempName = URLDecoder.decode(tempName, StringDecoder.decode(""));
                } catch (Exception e) {
                }
                final String fileName = tempName;

                // The host is empty when there is no url; both host and name feed the dialog
                // message.
                String host = url != null ? Uri.parse(url).getHost() : "";
                dialog.setTitle(StringDecoder.decode(""));
                // The file name is wrapped in fixed text only when one was found; otherwise that
                // slot is empty.
                dialog.setMessage(String.format(
                        StringDecoder.decode(""), new Object[]
                        {host, !TextUtils.isEmpty(fileName) ? StringDecoder.decode("") + fileName
                                + StringDecoder.decode("") : ""}));
                dialog.setPositiveButton(StringDecoder.decode(""));
                dialog.setNegativeButton(StringDecoder.decode(""));
                dialog.setOnConfirmListener(new CommonConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        try {
                            // The download goes through the JS bridge; any exception is swallowed
                            // and the dialog closes either way.
                            jsInterface.downloadFile(fileName, url);
                        } catch (Exception e) {

                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // Assigned last, which is fine because chrome callbacks that use the progress bar start
        // only with loadPage after initView.
        progressBar = findViewById(R.id.common_webview_progressBar);
        bannerContainer = findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);
    }

    protected void loadRewardAd() {
        // Requests an ad for a fixed slot. When it loads and the activity is still alive, a 35 dp
        // GIF view bound to the ad data is added to the action bar's menu container.
        HdAdRepository.getInstance(getApplicationContext())
                .requestHdAd(StringDecoder.decode(""), new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(HdAdData hdAdData) {
                        if (isDestory()) {
                            return;
                        }
                        if (actionBar != null) {
                            SceneGifView adImage = new SceneGifView(getActivity());
                            adImage.setImageUrl(hdAdData.getImage());
                            hdAdData.bindView(adImage);
                            actionBar.getMenuContainer().addView(adImage,
                                    PxUtils.dip2px(35f),
                                    PxUtils.dip2px(35f));
                        }
                    }
                });
    }

    /**
     * 打开图片选择器选择图片
     */
    protected void openImagePicker() {
        // The result arrives in onActivityResult under the choose-picture code.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        startActivityForResult(intent, ACTIVITY_RESULT_CHOOSE_PICTURE);
    }

    /**
     * 取消图片选择
     */
    private void clearFileCallbacks() {
        // Answers both chooser callbacks with null without clearing the fields.
        try {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化任务布局
     */
    public void initTaskView() {
        // The task view appears only when tasks are on and AppStateChecker is not blocking. The
        // stub is inflated once, and listeners are bound only on that first inflation.
        if (taskEnabled && !AppStateChecker.isBlocked()) {
            if (taskView == null) {
                taskView = (WebTaskView) ((ViewStub) findViewById(R.id
                        .scenesdk_web_activity_webview_task_view_viewstub)).inflate();

                bindTaskViewListeners();
            }
            taskView.setVisibility(View.VISIBLE);

            // Each countdown tick goes to onTaskProgress.
            CountdownTicker.start(seconds -> onTaskProgress(seconds));
        }
    }

    /**
     * 倒计时进度更新
     */
    private void onTaskProgress(int progress) {
        // Every tick adds a fixed 500 to the task progress, whatever value the tick passes.
        taskView.addProgress(500L);
    }

    /**
     * 快速滚动时按滚动间隔增加任务进度
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only fast scrolling counts. Callbacks 40 ms apart add 200, 100 ms apart add 500, and
        // gaps over 100 ms add nothing.
        long now = SystemClock.elapsedRealtime();
        long duration = now - lastScrollTime;
        if (duration <= 100L) {
            taskView.addProgress(duration * 5L);
        }
        lastScrollTime = now;
    }

    private void bindTaskViewListeners() {
        // Scroll and tap listeners on the WebView feed the task view, which must already be
        // inflated.
        webView.setOnScrollChangedCallback((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));

        webView.setCustomOncliclListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Each tap inside the page adds 1000 to the task progress.
                taskView.addProgress(1000L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 长按标题复制 AndroidId 到剪贴板
     */
    private boolean onTitleLongClick(View v) {
        // The system service is looked up by a fixed name and cast to the content ClipboardManager
        // before the ID is copied.
        ClipboardManager cm = (ClipboardManager) getSystemService(StringDecoder.decode(""));
        cm.setText(Machine.getAndroidId(this));
        ToastUtils.showShort(StringDecoder.decode(""));
        return true;
    }

    /**
     * 初始化引导栏返回、关闭按钮点击事件
     */
    private void initClickListeners() {
        // The guide-bar back button steps back through WebView history or finishes. Unlike the
        // title-bar back, it never routes to the page's JS.
        backClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null == webView) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    updateCloseButton();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // The guide-bar close button always finishes, whatever history remains.
        closeClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * One colour, from actionBarColor or a fixed fallback, paints both the action bar and the
     * status fill, and the fill is given the status bar's height.
     */
    private void applyStatusBarColor() {
        View statusBarFade = findViewById(R.id.common_webview_fade_status);

        int color;
        try {
            color = Color.parseColor(actionBarColor);
        } catch (Exception e) {
            color = Color.parseColor(StringDecoder.decode(""));
        }

        actionBar.setBackgroundColor(color);
        statusBarFade.setBackgroundColor(color);
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), statusBarFade);
    }
}
