/*
 * Hosts a content SDK video feed inside a fragment. Creating the view starts a load with this
 * fragment as the listener. A successful load adds the SDK's fragment to the container and hides
 * the spinner. An error shows a retry view whose refresh starts a new load. Each resume sends a
 * page view event.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.xm.ark.content.ContentSdk;
import com.xm.ark.content.base.video.VideoListener;
import com.xm.ark.content.base.video.VideoLoader;
import com.xm.ark.content.base.video.VideoParams;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsEventTracker;

public class KsVideoFragment extends BaseFragment implements VideoListener {

    private ProgressBar progressBar;
    private LoadFailView loadFailView;

    /**
     * Must run after loadFailView is assigned, which onCreateView does before calling it.
     */
    public void initListeners() {
        loadFailView.setOnRefreshListener(() -> loadVideo());
    }

    /**
     * On retry, the spinner shows and the failure view hides until onLoaded or onLoadedError
     * decides what to display.
     */
    private void loadVideo() {
        loadContent();
        progressBar.setVisibility(View.VISIBLE);
        loadFailView.hideLoadFail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ks_video, container, false);
        loadFailView = root.findViewById(R.id.loadFailView);
        progressBar = root.findViewById(R.id.progressBar2);
        initListeners();

        loadContent();

        initData();

        return root;
    }

    private void loadContent() {
        VideoParams videoParams = VideoParams.newBuilder(StringDecoder.decode(""))
                .listener(this)
                .bottomVisibility(true)
                .playVisibility(true)
                .titleVisibility(true)
                .closeVisibility(true)
                .detailAdBottomOffset(0)
                .detailCloseVisibility(true)
                .build();

        // requireActivity throws if the fragment is not attached, so a load can only be started
        // while it is attached.
        ContentSdk.api().load(requireActivity(), videoParams);
    }

    @Override
    public void onLoaded(VideoLoader videoLoader) {
        loadFailView.hideLoadFail();
        progressBar.setVisibility(View.GONE);

        // The fragment is added rather than replaced, so each successful load stacks another
        // fragment in the container. commitAllowingStateLoss lets the commit go ahead even after
        // the state has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, videoLoader.loadFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onLoadedError(String s) {
        loadFailView.showLoadFail();
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        reportPageView(StringDecoder.decode(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void reportPageView(String pageType) {

        // A null page type is swapped for a string, so the field is still written into the event.
        if (pageType == null) {
            pageType = "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), pageType);
        } catch (JSONException e) {
        }

        // If the put fails, the event is still sent with whatever the object holds.
        SensorsEventTracker.trackJson(StringDecoder.decode(""), jsonObject);
    }
}
