/*
 * Relays onActivityResult to a single ResultListener, dropping the Intent and passing on only the
 * request and result codes; results that arrive before a listener is set are ignored.
 * ResultCallback is the separate yes/no hook that RomPermissionManager.requestPermission calls at
 * the end.
 */
package com.test.rommatch.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 无界面 Fragment：替宿主页面打开权限设置页，把返回结果转交回调
 */
public class CallbackForwarder extends Fragment {

    public interface ResultCallback {
        /**
         * @param granted 请求的权限是否都已开启
         */
        void onResult(boolean granted);
    }

    public interface ResultListener {
        void onActivityResult(int requestCode, int resultCode);
    }

    private ResultListener listener;

    /**
     * Replaces any earlier listener, so only the most recent one receives results.
     */
    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode);
        }
    }
}
