/*
 * Connects the main tab screen to network calls, a local settings cache and the view. init runs a
 * one-time startup sequence: it fetches the tab list, a delay setting and an A/B pop-up flag, runs
 * registered tasks and subscribes to float-window A/B results. A fetched tab list is saved to the
 * cache as JSON; on failure the cached copy is parsed on a worker thread instead. Either way the
 * list reaches the view on the main thread unless the presenter is detached. createTabFragments
 * turns the list into fragments and records the positions of the mine and fuli tabs, which
 * onTabSelected later compares against.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.BucketUtils;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.base.utils.ext.RouterKt;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.DelayedJump;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.AuroraMineFragment;
import com.quavafen.stepaward.module.mine.DropMineFragment;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.HappyStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.quavafen.stepaward.module.mine.PocketStepMineFragment;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mine.SumMoreStepMineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.support.functions.idiom_answer.IdiomAnswerFragment;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.support.functions.wheel.WheelActivity1;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import noah.web.FakeFragment;

public class MainTabPresenter implements IPresenter {

    /**
     * Guards init so the startup sequence runs at most once per presenter.
     */
    private volatile boolean started;
    /**
     * When true, tab lists are dropped before reaching the view; the constructor is the only place
     * shown that sets it, to false.
     */
    private boolean detached;
    @Nullable
    private MainTabView view;
    /**
     * Holds the last tab list as JSON, a one-shot flag read by consumeFirstFlag, and the pop-up
     * flags saved by loadAbTest.
     */
    private final UserSettings tabCache;

    @Nullable
    private Context context;
    private boolean firstLoad = true;
    /**
     * Set from the cached list (true when it has at least one entry) and passed to the view with
     * every tab list, including later network results.
     */
    private boolean hasTabs;

    /**
     * Fragment-list positions recorded by createTabFragments; -1 means no matching tab was built.
     */
    private int mineTabIndex = -1;
    private int fuliTabIndex = -1;
    /**
     * Starts at 0, so position 0 counts as the fallback until a tab with id 0 is built at another
     * position.
     */
    private int fuliFallbackIndex = 0;

    public MainTabPresenter(Context context, MainTabView view) {
        this.context = context;
        // The cache is built on the application context rather than on the context passed in.
        Context appctx = context.getApplicationContext();
        tabCache = new UserSettings(appctx);
        this.view = view;
        detached = false;
    }

    /**
     * Runs on the main thread after postTabs; detached is checked again because it may change
     * between posting and running.
     */
    private void dispatchTabs(List<MainTabBean> tabBeans) {
        if (detached) {
            return;
        }
        view.showTabs(tabBeans, hasTabs);
    }

    /**
     * Runs on a worker thread via fallbackToCache. A missing or empty string means nothing is
     * cached, and parse errors are printed and swallowed, so the view keeps what it already shows.
     */
    private void loadCachedTabs() {
        if (tabCache == null) {
            return;
        }
        String tabString = tabCache.getValue();
        if (TextUtils.isEmpty(tabString)) {
            return;
        }

        try {
            List<MainTabBean> tabBeans = JSON.parseArray(tabString, MainTabBean.class);
            // A null or empty parse result sets hasTabs to false, but the result is still posted
            // to the view.
            hasTabs = tabBeans != null && tabBeans.size() > 0;

            postTabs(tabBeans);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postTabs(final List<MainTabBean> tabBeans) {
        if (detached) {
            return;
        }

        // Network callbacks and the cache read can arrive off the main thread, and the view must
        // be updated on it.
        ThreadUtil.runOnMainThread(() -> dispatchTabs(tabBeans));
    }

    private void fallbackToCache() {
        ThreadUtil.runOnWorkThread(() -> loadCachedTabs());
    }

    /**
     * On success a non-null list is cached and then posted only if postToMain is set. On failure
     * the cached list is always loaded and posted, whatever postToMain is, and showErrorTip only
     * adds a toast. For example, init calls loadTabs(false), so a failed request there shows the
     * cached tabs silently.
     */
    private void requestTabs(final boolean showErrorTip, final boolean postToMain) {
        TabApi.fetchTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> tabBeans) {
                // A null result is not cached, so the previous good copy survives for the failure
                // path.
                if (tabBeans != null && tabCache != null) {
                    tabCache.setValue(JSON.toJSONString(tabBeans));
                }
                if (postToMain) {
                    postTabs(tabBeans);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                fallbackToCache();
                if (showErrorTip) {
                    showNetworkError();
                }
            }
        });
    }

    /**
     * Filters with isInGroupOrNull before moving to the main thread; applyFloatWindowText then
     * checks again with isInGroup.
     */
    private void postFloatWindowText(final FloatWindowABManager manager, final String hasWithdrawRecord, FloatWindowABBean floatWindowABBean) {
        if (!manager.isInGroupOrNull(floatWindowABBean)) {
            return;
        }

        ThreadUtil.runOnMainThread(() -> applyFloatWindowText(manager, floatWindowABBean, hasWithdrawRecord));
    }

    private void showNetworkError() {
        ToastUtils2.showToast(context, StringDecoder.decode(""));
    }

    /**
     * Callback target for the manager subscription made in checkFloatWindow; it does nothing when
     * there is no view.
     */
    private void requestFloatWindow(FloatWindowABManager manager, FloatWindowABBean floatWindowABBean) {
        if (view == null) {
            return;
        }
        if (!manager.isInGroupOrNull( floatWindowABBean)) {
            return;
        }
        ThreadUtil.runOnMainThread(() -> applyFloatWindowTimes(manager,floatWindowABBean));
    }

    /**
     * Beans in the group pass their times to the view; otherwise the float window is hidden.
     */
    private void applyFloatWindowTimes(FloatWindowABManager manager, FloatWindowABBean floatWindowABBean) {
        if (manager.isInGroup( floatWindowABBean)) {
            view.setTimes(floatWindowABBean.getTimes());
        } else {
            view.setFloatWindowVisible(false);
        }
    }

    private void applyFloatWindowText(FloatWindowABManager manager, FloatWindowABBean floatWindowABBean, String hasWithdrawRecord) {
        if (!manager.isInGroup( floatWindowABBean)) {
            return;
        }

        // The window is shown only when hasWithdrawRecord differs from a fixed decoded value.
        boolean isShowHelp = !hasWithdrawRecord.equals(StringDecoder.decode(""));
        view.setFloatWindowVisible(isShowHelp);
    }

    private void openWheelActivity(@Nullable Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, WheelActivity1.class));
    }

    /**
     * The result is always posted to the view; toast only controls the error message on failure.
     */
    public void loadTabs(boolean toast) {
        requestTabs(toast, true);
    }

    /**
     * Does nothing without a context, or when ads are disabled or the app is blocked. The manager
     * is initialised before the callback is added.
     */
    public void checkFloatWindow() {
        if (context == null) {
            return;
        }
        if (!AdConfig.isEnabled() || AdConfig.isAppBlocked()) {

            return;
        }

        FloatWindowABManager floatWindowABManager = FloatWindowABManager.getInstance();
        floatWindowABManager.init(context);
        floatWindowABManager.addCallback(floatWindowABBean -> requestFloatWindow(floatWindowABManager, floatWindowABBean));
    }

    /**
     * Compares the position with the indexes recorded by createTabFragments, so it is meaningful
     * only after that has run. Example: a fuli tab with id 31 built at position 2 sets
     * fuliTabIndex to 2 but leaves fuliFallbackIndex at 0. Selecting position 2 then sets
     * fromSplash true, so the sign tab is marked visible, and sets screenOff false.
     */
    public void onTabSelected(int position) {
        DelayedJump.fromSplash = position == fuliTabIndex;
        DelayedJump.screenOff = position == fuliFallbackIndex;

        SignTimerController.getInstance(context).setSignTabVisible(DelayedJump.fromSplash);
    }

    /**
     * Returns early when ads are off, the app is blocked or the guide is already finished;
     * otherwise it shows loading and requests the guide reward.
     */
    public void checkGuideReward() {
        String logCAC = StringDecoder.decode("");
        logCAC += !AdConfig.isEnabled() + StringDecoder.decode("");
        logCAC += AdConfig.isAppBlocked();

        if (!AdConfig.isEnabled() || AdConfig.isAppBlocked()) {
            return;
        }

        if (GuideRewardUtils.isFinishGuide()) {
            return;
        }

        StringDecoder.decode("");
        view.showLoading();
        TabApi.fetchGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo guideRewardInfo) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Stores the delay in a shared static field; a failure resets it to 0 instead of keeping an
     * older value.
     */
    public void loadRemoteConfig() {
        TabApi.fetchDelaySeconds(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer seconds) {
                DelayedJump.delaySeconds = seconds;
            }

            @Override
            public void onFailure(String code, String message) {
                DelayedJump.delaySeconds = 0;
            }
        });
    }

    /**
     * Id 6 is the tab that createTabFragments fills with an EmptyFragment placeholder. Clicking it
     * opens the wheel screen, and returning true tells the caller the click is handled.
     */
    public boolean handleTabClick(Context context, int tabId) {
        if (tabId == 6) {
            openWheelActivity(context);
            return true;
        }
        return false;
    }

    /**
     * Uses the same gating as checkFloatWindow and also needs a view; the callback captures
     * hasWithdrawRecord for later comparison.
     */
    public void checkFloatWindowText(String hasWithdrawRecord) {
        if (view == null || context == null) {
            return;
        }
        if (!AdConfig.isEnabled() || AdConfig.isAppBlocked()) {

            return;
        }
        FloatWindowABManager floatWindowABManager = FloatWindowABManager.getInstance();
        floatWindowABManager.addCallback(floatWindowABBean -> postFloatWindowText(floatWindowABManager, hasWithdrawRecord, floatWindowABBean));
    }

    /**
     * Only in bucket two: it reads the stored flag and then clears it, so only the first call
     * after the flag is set returns true. Outside bucket two it returns false and leaves the flag
     * untouched.
     */
    public boolean consumeFirstFlag() {
        if (!BucketUtils.isBucketTwo()) {
            return false;
        }

        boolean enabled = tabCache.isEnabled();
        tabCache.setEnabled(false);

        return enabled;
    }

    /**
     * Sorts the given list in place by index, ascending, and removes entries that yield no
     * fragment, so on return tabBeans and the result line up one-to-one by position. A null input
     * returns null, and an empty input returns an empty list. Type 1 is mapped by id and type 2 by
     * its url; type 3 tabs and other types are dropped, and type 4 tabs get an EmptyFragment.
     */
    @Nullable
    public ArrayList<Fragment> createTabFragments(@Nullable List<MainTabBean> tabBeans) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (tabBeans == null) {
            return null;
        }
        Collections.sort(tabBeans, (MainTabBean v1, MainTabBean v2) -> {
            if (v1 != null && v2 != null) {
                if (v1.getIndex() > v2.getIndex()) {
                    return 1;
                }
            }
            return -1;
        });

        // j is the final fragment position because removals step it back. Example: [type 3 tab, id
        // 0 tab] removes the first tab, j returns to 0, and the id 0 tab is recorded with
        // fuliTabIndex 0.
        for (int j = 0; j < tabBeans.size(); j++) {
            Bundle bundle = new Bundle();
            MainTabBean tabBean = tabBeans.get(j);

            Fragment fragment = null;
            // An id with no case leaves fragment null, so that tab is removed below.
            if (tabBean.getType() == 1) {
                switch (tabBean.getId()) {
                    case 7:
                        fragment = new StepFragment();
                        break;
                    // Id 0 sets both fuli indexes; id 31 below sets only fuliTabIndex.
                    case 0:
                        fragment = SceneSdkSignFragment.newInstance();
                        fuliTabIndex = j;
                        fuliFallbackIndex = j;
                        break;
                    case 228:
                        fragment = ModuleProviderManager.getInstance().getRouteFragment();
                        break;
                    case 31:
                        fragment = SceneSdkSignFragment.newInstance();
                        fuliTabIndex = j;
                        break;
                    // Only ids 3, 119, 20 and 8 record mineTabIndex; the other mine-style
                    // fragments in this switch do not.
                    case 3:
                    case 119:
                        fragment = new MineFrag();
                        mineTabIndex = j;
                        break;
                    case 20:
                        mineTabIndex = j;
                        fragment = new FakeMineFragment();
                        break;
                    case 68:
                        fragment = new TaurusMineFragment();
                        break;
                    case 8:
                        mineTabIndex = j;
                        fragment = new SettingMineFragment();
                        break;
                    case 101:
                        fragment  = new AuroraMineFragment();
                        break;
                    case 78:
                        fragment = new DropMineFragment();
                        break;
                    case 102:
                        fragment = new RainbowMineFragment();
                        break;
                    case 57:
                        fragment = new HappyStepMineFragment();
                        break;
                    case 82:
                        fragment = new PocketStepMineFragment();
                        break;
                    case 99:
                        fragment = new SumMoreStepMineFragment();
                        break;
                    case 66:
                        fragment = ModuleProviderManager.getInstance().getTaskService().getTaskBannerFragment();
                        break;
                    case 67:
                        fragment = ModuleProviderManager.getInstance().getTaskService().getTaskListFragment();
                        break;
                    case 49:
                        fragment = ModuleProviderManager.getInstance().getTaskService().getTaskFragment();
                        break;
                    case 77:
                        fragment = ModuleProviderManager.getInstance().getTaskService().getTaskRecordFragment();
                        break;
                    case 28:
                        fragment = ModuleProviderManager.getInstance().getMainModuleService().getMainFragment();
                        break;
                    case 69:
                        fragment = ModuleProviderManager.getInstance().getMainModuleService().getTabFragment();
                        break;
                    case 70:
                        fragment = ModuleProviderManager.getInstance().getMainModuleService().getExtraFragment();
                        break;
                    case 229:
                    case 231:
                        fragment = ModuleProviderManager.getInstance().getTabFragment();
                        break;
                    case 232:
                        fragment = ModuleProviderManager.getInstance().getLaunchFragment();
                        break;
                    // The fragment is looked up from the fragment service by a key taken from the
                    // wallet service.
                    case 164:
                        String walletKey = ModuleProviderManager.getInstance().getWalletService().getWalletKey();
                        fragment = ModuleProviderManager.getInstance().getFragmentModuleService().getFragment(walletKey);
                        break;
                    case 11:
                        fragment = new KsVideoFragment();
                        break;
                    case 4:
                        fragment = IdiomAnswerFragment.newInstance();
                        break;
                    case 5:
                        fragment = new EmptyFragment();
                        break;
                    case 6:
                        fragment = new EmptyFragment();
                        break;
                    case 21:
                        fragment = ModuleProviderManager.getInstance().getCoinService().getFragment();
                        break;
                }
            } else if (tabBean.getType() == 2) {
                // The url is checked against four decoded markers in order, and the first match
                // picks the route. Any other url, or an empty one, gets a FakeFragment that
                // carries the url.
                String route = tabBean.getUrl();
                if (!TextUtils.isEmpty(route)) {
                    if (route.contains(StringDecoder.decode(""))) {
                        fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    } else if (route.contains(StringDecoder.decode(""))) {
                        fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    } else if (route.contains(StringDecoder.decode(""))) {
                        fragment = RouterKt.newFragment(StringDecoder.decode(""));
                    } else if (route.contains(StringDecoder.decode(""))) {
                        fragment = RouterKt.newFragment(StringDecoder.decode(""));
                    } else {
                        FakeFragment fakeFragment = new FakeFragment();
                        fragment = fakeFragment;
                        fakeFragment.setUrl(tabBean.getUrl());
                    }
                } else {
                    FakeFragment fakeFragment = new FakeFragment();
                    fragment = fakeFragment;
                    fakeFragment.setUrl(tabBean.getUrl());
                }
            } else if (tabBean.getType() == 3) {
                // no fragment for this tab type
            } else if (tabBean.getType() == 4) {
                fragment = new EmptyFragment();
            }
            // Each kept fragment receives the tab id, url and title as arguments under decoded
            // keys.
            if (fragment != null) {
                bundle.putInt(StringDecoder.decode(""), tabBean.getId());
                String url = tabBean.getUrl();
                bundle.putString(StringDecoder.decode(""), url);
                bundle.putString(StringDecoder.decode(""), tabBean.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                // Removes the tab and steps j back, so the next entry, now at j, is not skipped
                // and positions stay aligned.
                tabBeans.remove(j--);
            }
        }

        return fragments;
    }

    /**
     * Only type 4 tabs are handled, by launching the ad SDK page for the tab style. An exception
     * is printed and returns false, so the caller treats the tab as unhandled.
     */
    public boolean handleAdTab(@NonNull MainTabBean tab, Context context) {
        if (tab != null) {

            if (tab.getType() == 4) {
                try {

                    AdSdkFacade.launchPage(context, tab.getStyle());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * On success the pop-up flag and count are saved to the cache; a failure keeps the previous
     * values.
     */
    public void loadAbTest() {
        AbTestApi.fetchPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo response) {
                tabCache.saveFlags(response.isPopUps(), response.getNum());
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * Compares tab ids, not positions; 5 and 6 are the ids that createTabFragments turns into
     * EmptyFragment placeholders.
     */
    public boolean isMineTab(int checkedId) {
        return checkedId == 5 || checkedId == 6;
    }

    public boolean isFuliTab(int checkedId) {
        return checkedId == 231;
    }

    public int getFuliTabIndex() {
        return fuliTabIndex;
    }

    /**
     * Shows the mine view when ads are disabled or the app is blocked, and the main view
     * otherwise.
     */
    public void refreshMineState() {
        String logCAC = StringDecoder.decode("");
        logCAC += !AdConfig.isEnabled() + StringDecoder.decode("");
        logCAC += AdConfig.isAppBlocked();

        if (view == null) {
            return;
        }
        if (!AdConfig.isEnabled() || AdConfig.isAppBlocked()) {
            view.showMineView();
        } else {
            view.showMainView();
        }
    }

    /**
     * A no-op without a context or after the first call. The order is tabs, delay setting, A/B
     * pop-ups, registered tasks, then float-window subscription.
     */
    public void init() {

        if (context == null) {
            return;
        }

        if (started) {
            return;
        }
        started = true;
        loadTabs(false);

        loadRemoteConfig();
        loadAbTest();
        TaskRegistry.getInstance().runAllTasks();
        checkFloatWindow();
    }
}
