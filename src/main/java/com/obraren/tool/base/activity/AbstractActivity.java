/*
 * binding is set and its root made the content view before initView and initData run, so both may
 * use it. A subclass must make at least one factory return non-null. If all five return null,
 * binding.getRoot() throws NullPointerException.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity that shows a view binding. Subclasses create the binding by overriding one of the
 * factory methods (createViewBinding, inflateBinding, getBinding, createBinding, getViewBinding);
 * the first that answers is used. The route's arguments are injected into the @Autowired fields
 * first; then initView and initData run.
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = newBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private VB newBinding(LayoutInflater inflater) {
        // This order decides which factory wins when a subclass overrides more than one:
        // createViewBinding first, getViewBinding last.
        VB vb = createViewBinding(inflater);
        if (vb == null) vb = inflateBinding(inflater);
        if (vb == null) vb = getBinding(inflater);
        if (vb == null) vb = createBinding(inflater);
        if (vb == null) vb = getViewBinding(inflater);
        return vb;
    }

    /**
     * Each default returns null, so an unused factory passes the choice on to the next.
     */
    protected VB createViewBinding(@NonNull LayoutInflater inflater) {
        return null;
    }

    protected VB inflateBinding(@NonNull LayoutInflater inflater) {
        return null;
    }

    protected VB getBinding(@NonNull LayoutInflater inflater) {
        return null;
    }

    protected VB createBinding(@NonNull LayoutInflater inflater) {
        return null;
    }

    protected VB getViewBinding(@NonNull LayoutInflater inflater) {
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();
}
