/*
 * Shows how far the user has got in enabling permissions, as a list, a progress bar and a
 * percentage text. onCreate loads the permission list. That same list is handed to
 * PermissionProgressAdapter, so a state change shows up once the matching row is notified.
 * updateGrantedCount recounts granted entries from scratch, and updateProgress redraws the bar and
 * text only when the count passes the last drawn value or covers every entry. Outside callers push
 * changes through updatePermissionState, which is ignored while the fragment is not visible.
 */
package com.test.rommatch.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.adapter.PermissionProgressAdapter;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionListHelper;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.SafeDisplayUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.PermissionResources;

/**
 * 权限处理Fragment
 *  展示权限开启进度
 */
public class PermissionProcessFragment extends Fragment {
    /**
     * newInstance and onCreate must use these same keys to write and read the arguments.
     */
    private static final String ARG_KEY_1 = StringDecoder.decode("");//标题
    private static final String ARG_KEY_2 = StringDecoder.decode("");//副标题

    private String title;
    private String subtitle;

    //列表
    private PermissionProgressAdapter progressAdapter;

    //控件
    private RecyclerView progressList;
    private ImageView progressForeground;
    private TextView progressText;

    // 动画
    private ValueAnimator progressAnimator;

    //权限列表
    private List<AutoPermission> permissions;//需要展示的权限
    private int grantedCount; //已经开启的权限
    /**
     * The highest granted count drawn so far, starting at 0. It is raised only by updateProgress.
     */
    private int lastProgress;  //实际的进度

    //进度条宽度
    private int progressBarWidth = SafeDisplayUtil.toPixels(RomPermissionManager.getInstance().getContext(), 233);

    private void setupRecyclerView() {
        progressList.setLayoutManager(new LinearLayoutManager(progressList.getContext()));
        // The adapter shares the fragment's list, so setting a state on an entry changes what the
        // adapter shows once the row is notified.
        progressAdapter = new PermissionProgressAdapter(permissions);
        progressList.setAdapter(progressAdapter);
    }

    /**
     * 统计已开启的权限
     */
    private void updateGrantedCount() {
        // Recounted from scratch on every call. Type 1 is always counted as granted. Any other
        // type counts only when PermissionChecker2.queryState returns 3. Both cases set the entry
        // to state 1, and no entry is set back to 0 here.
        grantedCount = 0;
        for (AutoPermission permission : permissions) {
            if (permission.getType() == 1) {
                grantedCount++;
                permission.setState(1);
            } else if (PermissionChecker2.queryState(RomPermissionManager.getInstance().getContext(), permission.getType(), 1) == 3) {
                permission.setState(1);
                grantedCount++;
            }
        }
    }


    /**
     * 根据已开启的权限数量刷新进度条和进度文字
     *
     * @param step 触发刷新的权限类型
     */
    private void updateProgress(int step) {
        // 计算开启的次数
        updateGrantedCount();

        // The second test implies the third, so drawing is skipped whenever the count is not above
        // lastProgress, unless every entry is granted. For example, with 4 entries and
        // lastProgress 1, a count of 2 redraws, a later count of 2 returns early, and a count of 4
        // draws the full bar.
        if (grantedCount >= permissions.size()
                || grantedCount < lastProgress
                || grantedCount <= lastProgress) {

            if (grantedCount >= permissions.size()) {
                // With an empty list, count 0 meets size 0, so 0/0 gives NaN, which casts to width
                // 0 and 0 percent.
                float progress = grantedCount * 1.0f / permissions.size();
                progressForeground.getLayoutParams().width = (int) (progressBarWidth * progress);
                progressForeground.requestLayout();
                // One of two prefixes is picked by whether progress has reached 0.6. The label
                // from PermissionResources and the whole percentage are then appended.
                String percent = progress >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("");
                percent += StringDecoder.decode("");
                percent += PermissionResources.getLabel(RomPermissionManager.getInstance().getFallbackCode());
                percent += StringDecoder.decode("");
                // The percentage is truncated, not rounded. For example, 2 of 3 gives 0.666…,
                // which becomes 66.
                percent += (int) (progress * 100);
                percent += StringDecoder.decode("");

                // The assembled string is HTML markup, so it is rendered through Html.fromHtml,
                // not set as plain text.
                progressText.setText(Html.fromHtml(percent));
            }

            return;
        }

        // Recording the new high mark makes later calls with the same or a lower count skip
        // redrawing.
        lastProgress = grantedCount;
        float progress = grantedCount * 1.0f / permissions.size();
        float newProgress = progress;
        // For example, 1 of 4 granted gives a width of a quarter of progressBarWidth.
        int width = (int) (progressBarWidth * newProgress);
        progressForeground.getLayoutParams().width = width;
        progressForeground.requestLayout();

        // 更新进度文字
        String percent = progress >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("");
        percent += StringDecoder.decode("");
        percent += PermissionResources.getLabel(RomPermissionManager.getInstance().getFallbackCode());
        percent += StringDecoder.decode("");
        percent += (int) (progress * 100);
        percent += StringDecoder.decode("");
        progressText.setText(Html.fromHtml(percent));
    }

    /**
     * The values travel in the arguments Bundle, so the framework restores them when it recreates
     * the fragment.
     */
    public static PermissionProcessFragment newInstance(String title, String subTitle) {
        PermissionProcessFragment fragment = new PermissionProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_1, title);
        args.putString(ARG_KEY_2, subTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新权限
     *
     * @param permissionType 权限类型
     * @param state          权限状态
     */
    public void updatePermissionState(int permissionType, int state) {
        // While hidden, the change is dropped entirely: neither the entry's state nor the bar is
        // updated.
        if (!isVisible()) {
            return;
        }

        // Only the first entry with a matching type is updated. updateProgress may then mark
        // further entries as granted while it recounts.
        for (int i = 0; i < permissions.size(); i++) {
            AutoPermission permission = permissions.get(i);
            if (permission.getType() == permissionType) {
                permission.setState(state);
                progressAdapter.notifyItemChanged(i);
                updateProgress(permissionType);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be loaded here, before onCreateView counts it and hands it to the adapter.
        permissions = PermissionListHelper.getAllPermissions();
        if (getArguments() != null) {
            title = getArguments().getString(ARG_KEY_1);
            subtitle = getArguments().getString(ARG_KEY_2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(PermissionResources.getProgressDialogLayout(RomPermissionManager.getInstance().getFallbackCode()), container, false);
        progressList = view.findViewById(R.id.permissionopenprogress_list);
        progressForeground = view.findViewById(R.id.iv_progress_foreground);
        progressText = view.findViewById(R.id.tv_progress);

        // Counting before the adapter is built means the first rows already show their granted
        // states. updateProgress(1) then draws the initial bar and text.
        updateGrantedCount();
        setupRecyclerView();
        updateProgress(1);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancelling, so none of them is called back by the cancel.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }

    /**
     * Each of these lifecycle overrides calls super and then forwards the event to Sensors Data.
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
