/*
 * Shows three web pages in one container, one for each operator tab, each held by its own
 * FiveGFragment. onCreate creates the fragments and gives each a URL, removes fragments that were
 * restored after recreation, and shows the first one. It then connects tab changes to
 * showTabFragment, which maps the tab index to a fragment and passes it to switchFragment.
 * currentFragment records the visible fragment so the next switch can hide it, and a fragment,
 * once added, is only hidden and shown after that.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.FiveGFragment;
import com.zensaza.traffic.view.OperatorTablayout;
import com.obraren.step_obraren.StringDecoder;

public class CoverageMapActivity extends AppCompatActivity {
    FiveGFragment secondFragment;
    FiveGFragment firstFragment;
    FiveGFragment thirdFragment;
    /**
     * Stays null until the first switchFragment call, so that first call has nothing to hide.
     */
    private Fragment currentFragment = null;

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CoverageMapActivity.class));
    }

    /**
     * 显示指定位置的tab对应布局
     *
     * @param tab ：当前选中的tab索引
     */
    private void showTabFragment(int tab) {
        Fragment targetFragment;
        // Index 0 and index 1 are mapped directly. Any other index, including negative ones or
        // ones above 2, shows thirdFragment.
        switch (tab) {
            case 0:
                targetFragment = firstFragment;
                break;
            case 1:
                targetFragment = secondFragment;
                break;
            default:
                targetFragment = thirdFragment;
                break;
        }
        switchFragment(targetFragment);
    }

    /**
     * 实现按照选中状态加载、显示、隐藏对应fragment
     *
     * @param targetFragment 要显示的fragment
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //将其他位置的fragment隐藏
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        //如果targetFragment已经添加过，显示对应布局
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        }
        //如果targetFragment未添加过（即首次调用）添加布局
        else {
            // A fragment is added to the container the first time its tab is chosen, so a page is
            // not created until its tab is first opened.
            transaction.add(R.id.webview_container, targetFragment);
        }

        // The target is recorded before commit so the next call hides it, whether it was shown or
        // newly added.
        currentFragment = targetFragment;

        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局文件
        setContentView(R.layout.activity_coverage_map);
        //设置状态栏样式
        StatusBarUtils.setStatusBarStyle(this, false);

        //设置返回按钮
        findViewById(R.id.back_btn_flow).setOnClickListener(this::onBackClick);

        //创建并加载Fragment
        firstFragment = new FiveGFragment();
        secondFragment = new FiveGFragment();
        thirdFragment = new FiveGFragment();

        // 设置不同的标签显示不同网址
        firstFragment.setUrl(StringDecoder.decode(""));
        secondFragment.setUrl(StringDecoder.decode(""));
        thirdFragment.setUrl(StringDecoder.decode(""));

        //重建时移除恢复出的旧Fragment，免得新建的叠在它们上面
        if (savedInstanceState != null) {
            // After recreation the fragment manager brings back the old fragments, and the new
            // instances have not been added yet. This remove transaction is committed before
            // switchFragment's add, so the old pages are cleared first.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                restored.remove(fragment);
            }
            restored.commit();
        }

        //首次需要加载，并在外层保存currentFragment
        switchFragment(firstFragment);

        //provides operator selection
        OperatorTablayout operatorTablayout = findViewById(R.id.operator_tab);
        // The tab layout passes the selected index straight into showTabFragment.
        operatorTablayout.setOnTabChangeListener(this::showTabFragment);
    }
}
