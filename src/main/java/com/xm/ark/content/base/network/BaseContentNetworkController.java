/*
 * Network controller base that ties itself to the lifecycle of the Activity behind its context:
 * the constructor registers it as an observer, an ON_DESTROY event calls destroy, and destroy
 * unregisters it before the parent's cleanup.
 */
package com.xm.ark.content.base.network;

import android.app.Activity;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.content.base.utils.ContextCompat;

import org.json.JSONObject;

import unnamed.NetworkClient;
import unnamed.ResponseParser;

/**
 * 网络请求的基础类，监听所属 Activity 的生命周期，在其销毁时一并销毁
 *
 */
public abstract class BaseContentNetworkController extends BaseNetController implements LifecycleEventObserver {

    public BaseContentNetworkController(Context context) {
        super(context);
        Activity activity = ContextCompat.getActivity(context);
        // Only a ComponentActivity exposes a Lifecycle; for other contexts lifecycle stays null
        // and the controller must be destroyed by hand.
        if (activity instanceof ComponentActivity) {
            lifecycle = ((ComponentActivity) activity).getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    private Lifecycle lifecycle;

    @Override
    @CallSuper
    public void destroy() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            // Cleared so a second destroy call skips the removal.
            lifecycle = null;
        }
        super.destroy();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    }
    public <T> void request(ContentRequest<T> contentRequest, ResponseParser<T, JSONObject> response) {
        contentRequest.setResponseParser(response);


    }

    /**
     * Returns the NetworkClient for mContext, the context field inherited from BaseNetController.
     */
    public NetworkClient getController() {
        return NetworkClient.getInstance(mContext);
    }
}
