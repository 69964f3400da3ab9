/*
 * loaded belongs to each fragment instance, so a fragment recreated later loads again. Showing a
 * hidden fragment does not trigger the hooks; they wait until the next onResume while it is shown.
 */
package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's tab fragments. The lazy-load hooks (loadData, lazyFetchData, lazyLoad) run once,
 * the first time the fragment is resumed while shown; initData is for subclasses to call themselves.
 */
public abstract class BaseFragment extends Fragment {

    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        // Worked example: a first resume while hidden does nothing; a later resume while shown
        // runs the three hooks in order and never again.
        if (!loaded && !isHidden()) {
            loaded = true;
            loadData();
            lazyFetchData();
            lazyLoad();
        }
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void lazyFetchData() {
    }

    public void lazyLoad() {
    }
}
