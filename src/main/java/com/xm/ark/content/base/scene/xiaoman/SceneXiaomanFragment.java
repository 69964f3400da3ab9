/*
 * Loads a scene configuration and then shows the fragment that IXiaomanSceneModule builds from it
 * as a child. The arguments hold either a scene ID, which triggers a request through
 * SceneNetworkController, or a ready SceneConfig that is used directly. While loading, it drives
 * its own loading and error views, unless an outer IPluginViewState was set; then state changes go
 * there instead. The outer listener and XiaomanExtra are kept and handed to the child once it
 * exists. A result that arrives before attachment is held in pendingConfig until onAttach.
 */
package com.xm.ark.content.base.scene.xiaoman;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.content.R;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.model.SceneConfig;
import com.xm.ark.content.base.module.IXiaomanSceneModule;
import com.xm.ark.content.base.module.Module;
import com.xm.ark.content.base.network.SceneNetworkController;
import com.xm.ark.content.base.network.stat.ContentStatistics;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public final class SceneXiaomanFragment extends BaseFragment implements Response.Listener<SceneConfig>,
        Response.ErrorListener, IPluginViewState, XiaomanFragment, XiaomanExtra {

    /**
     * 请求工具
     */
    private SceneNetworkController networkController;
    /**
     * 场景ID
     */
    private String sceneId;
    /**
     * 加载出的场景Fragment
     */
    private XiaomanFragment xiaomanFragment;
    /**
     * 空白加载Loading
     */
    private View loadingView;
    /**
     * 错误视图
     */
    private CommonErrorView errorView;
    /**
     * 外部状态监听
     */
    private IPluginViewState viewStateListener;
    /**
     * 外部功能扩展
     */
    private XiaomanExtra extraFunction;
    /**
     * 待显示的配置，依附后再显示
     */
    private SceneConfig pendingConfig;

    @Override
    public void initView() {
        loadingView = findViewById(R.id.content_sdk_scene_xiaoman_layout_loading);
        errorView = (CommonErrorView) findViewById(R.id.content_sdk_scene_xiaoman_layout_error);
        // Retry reuses the stored sceneId; when the fragment was given a config instead, sceneId
        // is empty and retry just shows the error again.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestConfig();
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments nothing loads, and neither the loading view nor the error view is
        // changed.
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(StringDecoder.decode(""))) {
            // 通过场景ID请求配置
            sceneId = arguments.getString(StringDecoder.decode(""));
            requestConfig();
        } else if (arguments.containsKey(StringDecoder.decode(""))) {
            // 直接使用传入的配置
            Serializable config = arguments.getSerializable(StringDecoder.decode(""));
            // A value that is not a SceneConfig is ignored, leaving the screen blank.
            if (config instanceof SceneConfig) {
                onResponse((SceneConfig) config);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_sdk_fragment_scene_xiaoman;
    }

    private void showScene(SceneConfig config) {
        // The child is built from placeId, adId and adInsertId only. requireActivity throws when
        // detached, which is why onResponse defers until a host exists.
        xiaomanFragment = Module.get(IXiaomanSceneModule.class)
                .loadFragment(requireActivity(), config.placeId, config.adId, config.adInsertId);
        // The setters only reach a child that already exists, so the listener and extra stored
        // earlier are copied onto the new child here.
        if (extraFunction != null) {
            xiaomanFragment.setExtraFunction(extraFunction);
        }
        // With no outer listener, this fragment handles the child's loading and error states
        // itself.
        xiaomanFragment.setLoading(viewStateListener == null ? this : viewStateListener);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_sdk_scene_xiaoman_layout_content, xiaomanFragment.getNativeFragment())
                .commitAllowingStateLoss();

        // One statistics event is sent each time a scene is shown, with the scene's config fields
        // added.
        ContentStatistics.newRequest(StringDecoder.decode(""))
                .config(config)
                .request();
    }

    private void requestConfig() {
        // Without a scene ID there is nothing to request: the error view is shown, and its retry
        // button leads back here.
        if (TextUtils.isEmpty(sceneId)) {
            ContentLog.notSupport(StringDecoder.decode(""));
            changeError(0);
            return;
        }
        // State 0 means show: loading appears and the error view hides.
        changeLoading(0);
        // 请求配置
        if (networkController == null) {
            // Created lazily and reused across retries.
            networkController = new SceneNetworkController(requireContext());
        }
        // The result comes back to this fragment through onResponse or onErrorResponse.
        networkController.getXiaomanConfig(sceneId)
                .success(this)
                .fail(this)
                .requestAfterLogin();
    }

    @Override
    public void onResponse(SceneConfig result) {
        // getHost() is the Fragment host, null while detached; the result is parked and shown from
        // onAttach.
        if (getHost() == null) {
            pendingConfig = result;
            return;
        }
        pendingConfig = null;
        showScene(result);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Shows a config that arrived while detached, then clears it so it is not shown twice.
        if (pendingConfig != null) {
            showScene(pendingConfig);
            pendingConfig = null;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the error's message, or a fallback text when error is null.
        ToastUtils.showShort(error == null ? StringDecoder.decode("") : error.getMessage());
        changeError(0);
    }

    @Override
    public void destroy() {
        // Clearing the reference makes a second destroy a no-op and makes backPressed return
        // false.
        if (xiaomanFragment != null) {
            xiaomanFragment.destroy();
            xiaomanFragment = null;
        }
    }

    @Override
    public boolean backPressed() {
        return xiaomanFragment != null && xiaomanFragment.backPressed();
    }

    @Override
    public void changeLoading(int state) {
        // An outer listener takes over completely, and the local views are not touched.
        if (viewStateListener != null) {
            viewStateListener.changeLoading(state);
            return;
        }
        // 0 shows loading and any other value hides it; the error view is hidden either way.
        if (state == 0) {
            ViewUtils.show(loadingView);
        } else {
            ViewUtils.hide(loadingView);
        }
        ViewUtils.hide(errorView);
    }

    @Override
    public void changeError(int state) {
        if (viewStateListener != null) {
            viewStateListener.changeError(state);
            return;
        }
        // 0 shows the error view and any other value hides it; loading is hidden either way.
        if (state == 0) {
            ViewUtils.show(errorView);
        } else {
            ViewUtils.hide(errorView);
        }
        ViewUtils.hide(loadingView);
    }

    @Override
    public Fragment getNativeFragment() {
        return this;
    }

    @Override
    public void setLoading(IPluginViewState state) {
        // Also passed to an existing child; a child created later receives it in showScene.
        viewStateListener = state;
        if (xiaomanFragment != null) {
            xiaomanFragment.setLoading(state);
        }
    }

    @Override
    public void setExtraFunction(XiaomanExtra extraFunction) {
        this.extraFunction = extraFunction;
        if (xiaomanFragment != null) {
            xiaomanFragment.setExtraFunction(extraFunction);
        }
    }

    @Override
    public void onFinishActivity() {
        if (extraFunction != null) {
            extraFunction.onFinishActivity();
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (extraFunction != null) {
            extraFunction.onReceivedTitle(title);
        }
    }

    @Override
    public void onDestroy() {
        // The host activity may already have called destroy; a second call does nothing because
        // the reference was cleared.
        destroy();
        super.onDestroy();
    }
}
