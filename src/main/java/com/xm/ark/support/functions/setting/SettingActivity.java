/*
 * Shows a settings screen whose rows are switched on or off by a SettingBean passed in the
 * launching Intent, and sends each row tap to a matching page or SDK action. onCreate must keep
 * its order: inflate the layout, read the stored switch state, load the bean, bind the views, and
 * only then apply visibility, since applyPanelVisibility needs both the bean and the views. The
 * notification switch is the one piece of state the screen changes itself; it is written to shared
 * preferences on each toggle.
 */
package com.xm.ark.support.functions.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass a SettingBean; a missing extra gives a default
     * bean that shows every row.
     */
    public static final String SETTING_CONFIG = StringDecoder.decode("");
    /**
     * Index 0 is the on image and index 1 the off image, as updateSwitchImage expects.
     */
    private static int[] switchImages = {
            R.mipmap.scenesdk_setting_switch_on,
            R.mipmap.scenesdk_setting_switch_off
    };
    private RelativeLayout privacyPanel;
    private RelativeLayout userTermPanel;
    private RelativeLayout sdkListPanel;
    private RelativeLayout permissionPanel;
    private RelativeLayout rollbackPanel;
    private RelativeLayout feedbackPanel;
    private RelativeLayout userDataPanel;
    private RelativeLayout notificationPanel;
    private TextView logoutAccountText;

    private ImageView backButton;
    private ImageView notificationSwitch;

    /**
     * Notification switch state, read from prefs in onCreate with false as the default and flipped
     * on each tap.
     */
    private boolean switchOn;
    private SharePrefenceUtils prefs;
    private SettingBean settings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslate(this, false);
        setContentView(R.layout.sceneadsdk_support_activity_setting);

        // Preferences are opened on the SDK application rather than on this Activity, under a
        // decoded name.
        prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));

        switchOn = prefs.getBoolean(StringDecoder.decode(""), false);

        //init setting bean
        loadSettings();
        initView();
        applyPanelVisibility();
    }

    private void loadSettings() {
        // getSerializableExtra returns null when no bean was passed, and the next check replaces
        // that with defaults.
        settings = (SettingBean) getIntent().getSerializableExtra(SETTING_CONFIG);
        if (settings == null) {
            settings = new SettingBean();
        }
    }

    private void initView() {
        backButton = findViewById(R.id.setting_back);
        notificationPanel = findViewById(R.id.notification_panel);
        privacyPanel = findViewById(R.id.privacy_panel);
        userTermPanel = findViewById(R.id.user_term_panel);
        sdkListPanel = findViewById(R.id.sdk_list_panel);
        permissionPanel = findViewById(R.id.permission_panel);
        rollbackPanel = findViewById(R.id.rollback_panel);
        feedbackPanel = findViewById(R.id.feedback_panel);
        logoutAccountText = findViewById(R.id.setting_logout_account);
        // With the InfoClear logout style, the logout row gets a different decoded label; other
        // styles keep the layout's text.
        if (AdSdkFacade.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            logoutAccountText.setText(StringDecoder.decode(""));
        }
        notificationSwitch = findViewById(R.id.setting_open_notification);
        userDataPanel = findViewById(R.id.user_data_panel);

        backButton.setOnClickListener(this);
        privacyPanel.setOnClickListener(this);
        userTermPanel.setOnClickListener(this);
        sdkListPanel.setOnClickListener(this);
        permissionPanel.setOnClickListener(this);
        rollbackPanel.setOnClickListener(this);
        feedbackPanel.setOnClickListener(this);
        logoutAccountText.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        userDataPanel.setOnClickListener(this);
    }

    /**
     * Only changes the image; callers save the state themselves.
     */
    private void updateSwitchImage() {
        notificationSwitch.setImageResource(switchOn ? switchImages[0] : switchImages[1]);
    }

    /**
     * A row whose flag is false is set to GONE rather than INVISIBLE, so hidden rows take no
     * space. The switch image is set only when the push row is shown; otherwise the layout's
     * default image stays.
     */
    private void applyPanelVisibility() {
        notificationPanel.setVisibility(settings.isShowPushMessage() ? View.VISIBLE : View.GONE);
        privacyPanel.setVisibility(settings.isShowPrivacy() ? View.VISIBLE : View.GONE);
        userTermPanel.setVisibility(settings.isShowUserTerm() ? View.VISIBLE : View.GONE);
        sdkListPanel.setVisibility(settings.isShowSDKList() ? View.VISIBLE : View.GONE);
        permissionPanel.setVisibility(settings.isShowPermission() ? View.VISIBLE : View.GONE);
        rollbackPanel.setVisibility(settings.isShowRollback() ? View.VISIBLE : View.GONE);
        feedbackPanel.setVisibility(settings.isShowFeedback() ? View.VISIBLE : View.GONE);
        logoutAccountText.setVisibility(settings.isShowLogoutAccount() ? View.VISIBLE : View.GONE);
        userDataPanel.setVisibility(settings.isUserDataList() ? View.VISIBLE : View.GONE);
        if (settings.isShowPushMessage()) {
            updateSwitchImage();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dispatches on the view id; an id with no branch does nothing, but the click is still
        // tracked below.
        int id = view.getId();

        if (id == R.id.setting_back) {
            finish();
        } else if (id == R.id.privacy_panel) {
            FunctionEntrance.launchPolicyPage(this);
        } else if (id == R.id.user_term_panel) {
            FunctionEntrance.launchAgreementPage(this);
        } else if (id == R.id.sdk_list_panel) {
            FunctionEntrance.relyThirdSDKPage(this);
        } else if (id == R.id.permission_panel) {
            FunctionEntrance.appPermissionsPage(this);
        } else if (id == R.id.rollback_panel) {
            // The rollback row calls AdSdkFacade.startDeviceActivate, and the logout text calls
            // AdSdkFacade.openLaunchPage.
            AdSdkFacade.startDeviceActivate(this);
        } else if (id == R.id.feedback_panel) {
            FunctionEntrance.launchUserFeedBackActivity(this);
        } else if (id == R.id.setting_logout_account) {
            AdSdkFacade.openLaunchPage(this);
        } else if (id == R.id.setting_open_notification) {
            // Flip, redraw, then persist, so the image and the stored value agree after each tap.
            switchOn = !switchOn;
            updateSwitchImage();
            prefs.putBoolean(StringDecoder.decode(""), switchOn);
        } else if (id == R.id.user_data_panel){
            FunctionEntrance.launchUserDataList(this);
        }
        // Runs after every branch, including finish(), so each click is reported to the
        // SensorsData tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
