/*
 * A guide screen with a start button and a close button. It inflates the same tips layout that
 * PermissionAccessDialog uses. Start asks the host PermissionListActivity to refresh its list, and
 * close finishes the host activity. Both handlers do nothing while the fragment has no activity,
 * and they report the click to Sensors Data afterwards. A title and subtitle arrive through the
 * arguments Bundle built by newInstance and are read in onCreate.
 */
package com.test.rommatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.obraren.step_obraren.StringDecoder;

/**
 * 权限引导 Fragment
 */
public class PermissionTipsFragment extends Fragment {
    /**
     * newInstance and onCreate must use these same keys.
     */
    private static final String ARG_KEY_1 = StringDecoder.decode("");//标题
    private static final String ARG_KEY_2 = StringDecoder.decode("");//副标题

    private String title;
    private String subtitle;

    public static PermissionTipsFragment newInstance(String title, String subTitle) {
        PermissionTipsFragment fragment = new PermissionTipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_1, title);
        args.putString(ARG_KEY_2, subTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_KEY_1);
            subtitle = getArguments().getString(ARG_KEY_2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_permission_tips, container, false);
        // The host is cast to PermissionListActivity, so any other host activity would throw a
        // ClassCastException on this click.
        view.findViewById(R.id.start_permission_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, and the click then does
                // nothing but the tracking call.
                if (getActivity() != null) {
                    ((PermissionListActivity) getActivity()).refreshList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Closing ends the whole host activity, not just this fragment.
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Each of these lifecycle overrides calls super first and then reports the event to Sensors
     * Data.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
