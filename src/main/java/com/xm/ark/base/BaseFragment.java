/*
 * Template fragment: onCreateView inflates the layout from getLayoutId, then onViewCreated calls
 * initView before initData and sets mIsInitData. findViewById searches mRootView once it is
 * inflated. The loading dialog is created on first use and released in onDestroy.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xm.ark.utils.DialogUtils;

/**
 * SDK 页面片段的基类：由 getLayoutId 填充视图，再 initView、initData
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected boolean mIsInitData;
    private AlertDialog mLoadingDialog;
    private boolean mIsDestroy;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Defaults to the simple class name: a subclass named MyFragment reports MyFragment.
     */
    protected String getStatisticsPageName() {
        return getClass().getSimpleName();
    }

    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 inflates nothing and returns null, so the fragment has no view and
        // onViewCreated, with initView and initData, is never called.
        if (layoutId != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(layoutId, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so that initData can fill the views it looked up.
        initView();
        initData();
        mIsInitData = true;
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before inflation or when no layout was given, instead of throwing.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * @return 是否已处理返回键
     */
    public boolean onBackPressed() {
        // The default false means the back press is not consumed here; subclasses return true once
        // they have handled it.
        return false;
    }

    public void showLoadingDialog() {
        // Skips showing while detached or while the activity is finishing, where a dialog window
        // cannot be added.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = createDialog();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isDestroy() {
        return mIsDestroy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        // Dismissed before being dropped, so its window does not outlive the fragment.
        hideLoadingDialog();
        mLoadingDialog = null;
    }
}
