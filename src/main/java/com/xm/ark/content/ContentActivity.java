/*
 * Hosts a content page. It reads a title, a position id, a session id and a return flag from the
 * launching Intent, fetches a ContentConfig for that position over the network, and puts a
 * fragment chosen by the config's type and platform into the content container. The request
 * callbacks toggle the loading and error views, and so does the hosted fragment through
 * IPluginViewState. onCreate must run parseIntent, setContentView, findViews and bindListeners in
 * that order, because applyIntentState uses the action bar. When the return flag is set, finishing
 * tries to bring another task of this app to the front, or launches the app.
 */
package com.xm.ark.content;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.IPluginWithViewState;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.baidu.BaiduInfoFragment;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.ContentConfigPlatform;
import com.xm.ark.content.base.model.ContentConfigType;
import com.xm.ark.content.base.module.IBaiduModule;
import com.xm.ark.content.base.module.Module;
import com.xm.ark.content.base.network.ContentNetworkController;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class ContentActivity extends BaseActivity implements IPluginViewState {

    private CommonActionBar actionBar;
    private View loadingView;
    private CommonErrorView errorView;

    /**
     * Read only from the first Intent; finish clears it after one use, so the return step runs at
     * most once.
     */
    private boolean returnToCaller = false;

    /**
     * Replaced by every new Intent. An empty title leaves the current one in place, and an empty
     * posId skips the request.
     */
    private String title;
    private String posId;
    private String sessionId;

    private void loadContent(ContentConfig config) {
        // A null config shows the error view. An unsupported type or platform only logs the type
        // and leaves the views as they are.
        if (config == null) {
            ViewUtils.hide(loadingView);
            ViewUtils.show(errorView);
            return;
        }

        String type = config.type;
        String platform = config.platform;
        String contentPosId = config.contentPosId;

        if (ContentConfigType.INFO.getType().equals(type)) {
            // 资讯
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                // 百度
                BaiduInfoFragment fragment = new BaiduInfoFragment();

                // The whole config goes in the fragment's arguments as a Serializable, while the
                // position id is passed separately through InfoParams.
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(""), config);
                fragment.setArguments(bundle);
                fragment.setInfoParams(InfoParams.newBuilder(contentPosId).build());

                // The activity is handed over as the state sink, so the fragment drives
                // changeLoading and changeError from here on.
                fragment.setLoading(this);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, fragment);
                // commitAllowingStateLoss lets the swap happen even if the response arrives after
                // the activity's state was saved; such a transaction is not restored.
                transaction.commitAllowingStateLoss();
            } else {
                ContentLog.e(StringDecoder.decode("") + type);
            }
        } else if (ContentConfigType.HOT_SEARCH.getType().equals(type)) {
            // 搜索
            if (ContentConfigPlatform.BAIDU.getPlatform().equals(platform)) {
                // 百度
                InfoParams params = InfoParams.newBuilder(contentPosId).build();

                // The hot-search fragment comes from the module's loader instead of being built
                // here, and the id passed to loadFragment is fixed.
                Fragment fragment = Module.get(IBaiduModule.class).createLoader(this, params, config).loadFragment(String.valueOf(1090));

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_sdk_content_layout_content, fragment);
                transaction.commitAllowingStateLoss();

                // Only fragments that report their own state get this activity. Otherwise the
                // loading view is hidden at once, because nothing else would hide it.
                if (fragment instanceof IPluginWithViewState) {
                    ((IPluginWithViewState) fragment).setLoading(this);
                } else {
                    ViewUtils.hide(loadingView);
                }
            } else {
                ContentLog.e(StringDecoder.decode("") + type);
            }
        } else {
            ContentLog.e(StringDecoder.decode("") + type);
        }
    }

    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        title = intent.getStringExtra(StringDecoder.decode(""));
        posId = intent.getStringExtra(StringDecoder.decode(""));
        sessionId = intent.getStringExtra(StringDecoder.decode(""));
    }

    private void parseIntent() {
        Intent intent = getIntent();
        readIntentExtras(intent);

        if (intent != null) {
            // onNewIntent does not read this flag, so it keeps the first Intent's value.
            returnToCaller = intent.getBooleanExtra(StringDecoder.decode(""), false);
        }
    }

    /**
     * Shared by bindListeners and onNewIntent. Each call with a non-empty posId starts a fresh
     * request, so a repeated Intent reloads the content.
     */
    private void applyIntentState() {
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }

        if (!TextUtils.isEmpty(posId)) {
            // 加载广告位
            requestContent();
        }
    }

    private void bindListeners() {
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ContentActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Retry reruns requestContent with the current posId and sessionId.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ContentActivity.refresh(ContentActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        applyIntentState();
    }

    /**
     * Each call builds a new controller and sets the session id on it before getContentConfig, and
     * requestAfterLogin starts the call. On success, the activity's session id is written onto the
     * response before it is shown.
     */
    private void requestContent() {
        ViewUtils.hide(errorView);
        ViewUtils.show(loadingView);
        ContentNetworkController controller = new ContentNetworkController(this);
        controller.setSessionId(sessionId);
        controller.getContentConfig(posId)
                .success(new Response.Listener<ContentConfig>() {
                    @Override
                    public void onResponse(ContentConfig response) {
                        // A null body is handled like a failure and shows the error view.
                        if (response == null) {
                            ViewUtils.hide(getLoadingView(ContentActivity.this));
                            ViewUtils.show(getErrorView(ContentActivity.this));
                            return;
                        }
                        response.setSessionId(getSessionId(ContentActivity.this));
                        ContentActivity.showConfig(ContentActivity.this, response);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ViewUtils.hide(getLoadingView(ContentActivity.this));
                        ViewUtils.show(getErrorView(ContentActivity.this));
                        ContentLog.e(error);
                    }
                })
                .requestAfterLogin();
    }

    private void findViews() {
        actionBar = findViewById(R.id.content_sdk_content_layout_actionbar);
        loadingView = findViewById(R.id.content_sdk_content_layout_loading);
        errorView = findViewById(R.id.content_sdk_content_layout_error);
    }

    /**
     * An errCode of 0 shows the error view and any other value hides it; the loading view is
     * hidden in both cases.
     */
    @Override
    public void changeError(int errCode) {
        ViewUtils.hide(loadingView);
        if (errCode == 0) {
            ViewUtils.show(errorView);
        } else {
            ViewUtils.hide(errorView);
        }
    }

    /**
     * A loadingCode of 0 shows loading and any other value hides it; the error view is hidden in
     * both cases. Example: a fragment calling changeLoading(1) after its first page loads leaves
     * both views hidden.
     */
    @Override
    public void changeLoading(int loadingCode) {
        ViewUtils.hide(errorView);
        if (loadingCode == 0) {
            ViewUtils.show(loadingView);
        } else {
            ViewUtils.hide(loadingView);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, so the activity is already finishing when another task is
        // brought forward.
        super.finish();
        if (returnToCaller) {
            returnToCaller = false;

            ContentLog.developD(StringDecoder.decode(""));

            // Passing this class's name skips tasks whose base activity is this page, so the
            // target is another entry point of the same app.
            ComponentName componentName = moveTaskToFront(this, ContentActivity.class.getName());

            // A null result means either that no task matched or that the move was refused; in
            // both cases the app is launched by package name instead.
            if (componentName == null) {
                // 启动应用
                AppUtils.launchApp(this, getPackageName());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解析原始Intent
        parseIntent();
        // 界面准备
        setContentView(R.layout.content_sdk_activity_content);
        // 查找控件
        findViews();
        // 监听控件
        bindListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only title, posId and sessionId are replaced, and then the state is applied again, which
        // may start a new request.
        readIntentExtras(intent);

        applyIntentState();
    }

    /**
     * Scans up to 200 running tasks and takes the first one whose base activity belongs to this
     * package and is not the given class. It returns that component, or null when no task matches
     * or the move throws SecurityException.
     */
    public static ComponentName moveTaskToFront(Context context, String contentActivityClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName baseActivity = task.baseActivity;
            if (baseActivity.getPackageName().equals(context.getPackageName()) && !baseActivity.getClassName().equals(contentActivityClassName)) {
                try {
                    activityManager.moveTaskToFront(task.id, 0);
                    activityManager.moveTaskToFront(task.id, 0);
                    activityManager.moveTaskToFront(task.id, 0);
                    activityManager.moveTaskToFront(task.id, 0);
                    return baseActivity;
                } catch (SecurityException ignored) {
                    return null;
                }
            }
        }
        return null;
    }


    // Proxy

    public static void showConfig(ContentActivity contentActivity, ContentConfig config) {
        // These static accessors give the anonymous listeners an explicit activity reference
        // through which they reach private members.
        contentActivity.loadContent(config);
    }

    public static void refresh(ContentActivity contentActivity) {
        contentActivity.requestContent();
    }

    public static View getLoadingView(ContentActivity contentActivity) {
        return contentActivity.loadingView;
    }

    public static CommonErrorView getErrorView(ContentActivity contentActivity) {
        return contentActivity.errorView;
    }

    /**
     * Read when the response arrives, so if onNewIntent replaced sessionId while a request was
     * running, the newer id is written onto the config.
     */
    public static String getSessionId(ContentActivity activity) {
        return activity.sessionId;
    }
}
