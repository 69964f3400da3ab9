/*
 * Runs a permission-repair flow in three fragments (list, tips and process) that all sit in one
 * container, with only the visible one changing. onCreate reads either a list of permissions or a
 * type code from the intent. After recreation it finds the existing fragments by tag; otherwise it
 * creates and adds all three. Fragments drive the flow through showListFragment,
 * showProcessFragment, updateProgress, refreshList and finishWithResult. A static foreground flag
 * follows the lifecycle, and every finish clears the shared PermissionSession and marks the page
 * closed.
 */
package com.test.rommatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.imusic.ringshow.accessibilitysuper.util.LogUtil;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionConstants;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.fragment.PermissionProcessFragment;
import com.test.rommatch.fragment.PermissionTipsFragment;
import com.test.rommatch.util.EventTracker;
import com.test.rommatch.util.GuideToast;
import com.test.rommatch.util.PrefStore;
import com.test.rommatch.util.RomPermissionManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import unnamed.PermissionSession;

public class PermissionListActivity extends AppCompatActivity {

    private static final String permissionListExtraKey = StringDecoder.decode("");
    private static final String romTypeExtraKey = StringDecoder.decode("");

    /**
     * Public static flag that is never assigned in this class.
     */
    public static boolean isOpen = false;

    /**
     * Static, so it is shared by all instances and readable without a reference; onResume and
     * onRestart set it true and onPause sets it false.
     */
    private static boolean foreground = true;

    public static boolean isForeground() {
        return foreground;
    }

    private PermissionListFragment listFragment;
    private PermissionTipsFragment tipsFragment;
    private PermissionProcessFragment processFragment;

    private ArrayList<AutoPermission> permissionList = new ArrayList<>();
    /**
     * Zero means no type was given; it is read from the intent only when the permission list extra
     * is missing.
     */
    private int pendingType = 0;
    private boolean created;
    private boolean fromExternal;

    private boolean fragmentsReady = false;

    /**
     * Switches to the list only when the launch count is at least 2; with a count of 1 the current
     * fragment stays visible.
     */
    private void showListWhenReady() {
        if(PrefStore.getLaunchCount() >= 2) {
            showListFragment();
        }
    }

    /**
     * 展示列表界面
     */
    public void showListFragment() {
        // commitAllowingStateLoss lets this run after state is saved without throwing, at the cost
        // of losing the visibility change if the activity is recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .show(listFragment)
                .hide(tipsFragment)
                .hide(processFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 手动刷新列表
     */
    public void refreshList() {
        // The fragment is null before onCreate, so a call at that point does nothing.
        if(listFragment != null) {
            listFragment.resetState();
            listFragment.startRepair();

            // The switch is posted 500 ms later on the current thread's looper, so the list is
            // shown only after the repair restart has been requested.
            new Handler().postDelayed(() -> {
                showListWhenReady();
            }, 500);
        }
    }

    /**
     * 处理结束返回结果到上一个界面
     * @param result 返回的结果
     */
    public void finishWithResult(boolean result) {
        // RESULT_OK is sent even when result is false, so the caller must read the boolean under
        // SETTING_NAME to know the outcome.
        Intent intent = new Intent();
        intent.putExtra(PermissionConstants.SETTING_NAME, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back presses and finishWithResult both end up here, so the session is cleared and the page
     * marked closed before the activity goes.
     */
    @Override
    public void finish() {
        PermissionSession.getInstance().clear();
        RomPermissionManager.setPageClosed(true);
        super.finish();
    }

    /**
     * 是否从外部启动
     * @return true 表示从外部启动
     */
    public boolean isFromExternal() {
        return fromExternal;
    }

    /**
     * 展示处理修复界面
     */
    public void showProcessFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(listFragment)
                .hide(tipsFragment)
                .show(processFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a failed or cancelled repair and returns false.
        finishWithResult(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);

        fromExternal = getIntent().getBooleanExtra(StringDecoder.decode(""), false);

        // A list extra takes priority; when one is present, pendingType stays 0.
        ArrayList<AutoPermission> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra(permissionListExtraKey);
        if(parcelableArrayListExtra != null) {
            permissionList.clear();
            permissionList.addAll(parcelableArrayListExtra);
        } else {
            pendingType = getIntent().getIntExtra(romTypeExtraKey, 0);
        }

        created = true;

        // The fragment manager restores tagged fragments after recreation, and looking them up
        // avoids adding duplicates; only the list fragment is checked, so the other two are taken
        // to exist whenever it does.
        listFragment = (PermissionListFragment) getSupportFragmentManager().findFragmentByTag("list");
        tipsFragment = (PermissionTipsFragment) getSupportFragmentManager().findFragmentByTag("tips");
        processFragment = (PermissionProcessFragment) getSupportFragmentManager().findFragmentByTag("process");
        if(listFragment == null) {
            // For example, type 3 gives newInstanceWithIndex(3, true); with no list and type 0 the
            // fragment gets an empty list.
            if(pendingType != 0) {
                listFragment = PermissionListFragment.newInstanceWithIndex(pendingType, true);
            } else {
                listFragment = PermissionListFragment.newInstanceWithList(permissionList, true);
            }
            tipsFragment = PermissionTipsFragment.newInstance(null, null);
            processFragment = PermissionProcessFragment.newInstance(null, null);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_layout, listFragment, "list")
                    .add(R.id.content_layout, tipsFragment, "tips")
                    .add(R.id.content_layout, processFragment, "process")
                    .show(listFragment)
                    .hide(processFragment)
                    .hide(tipsFragment)
                    .commitAllowingStateLoss();
        }

        EventTracker.trackPair(StringDecoder.decode(""), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause so it is already false while the pause runs.
        foreground = false;
        super.onPause();

        LogUtil.log(getClass().getSimpleName(), StringDecoder.decode("") + foreground);
    }

    @Override
    protected void onRestart() {
        foreground = true;
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        foreground = true;
        super.onResume();

        LogUtil.log(getClass().getSimpleName(), StringDecoder.decode("") + foreground);
        GuideToast.cancelGuide();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 进度更新
     * @param count 当前处理完成的数量
     * @param total 总数
     */
    public void updateProgress(int count, int total) {
        // Guards calls that arrive before onCreate has set up the fragment.
        if(processFragment != null) {
            processFragment.updatePermissionState(count, total);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
