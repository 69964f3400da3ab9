/*
 * Shows a dialog-styled activity that greets a new user with a red-packet title and an exchange
 * text. onCreate inflates the layout, reads the config bean from the launching intent, binds its
 * text, and then wires the close and open buttons. Either button first reports a click event,
 * built from the bean's reward, coin source and title, to the statistics manager. It then closes
 * the activity with no exit animation. The back key is swallowed, so the buttons are the only way
 * out.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = StringDecoder.decode("");
    
    public static final String CONFIG = StringDecoder.decode("");
    /**
     * This intent extra key carries the bean as a Serializable. It is only read when the
     * CONFIG_STRING extra is absent.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    /**
     * This intent extra key carries the bean as JSON text, which fastjson parses into
     * ZjtxNewUserDialogBean.
     */
    public static final String CONFIG_STRING = StringDecoder.decode("");

    private ImageView closeView;
    private TextView exchangeView;
    private ImageView openView;
    private ZjtxNewUserDialogBean dialogBean;

    /**
     * Must run after loadDialogBean. If no bean was supplied, the activity finishes at once
     * instead of showing empty text.
     */
    private void bindViews() {
        if (dialogBean == null) {
            finish();
            return;
        }
        TextView redpackTitleView = findViewById(R.id.sceneadAdSdk_redpack_title);
        redpackTitleView.setText(dialogBean.getRedpackTitle());

        // This looks the exchange text view up again by id into a local variable, rather than
        // using the field assigned in onCreate.
        TextView exchangeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        exchangeView.setText(dialogBean.getExchange());
    }

    /**
     * Relies on dialogBean being set. It collects the click action and three bean values into one
     * map and sends them as a single trackEvent2 call.
     */
    private void reportClick(String clickAction) {
        HashMap map = new HashMap<>();
        map.put(StringDecoder.decode(""), clickAction);
        
        String nParam2;
        // String.valueOf turns the reward into its text form, so every value in the map is a
        // string.
        nParam2 = String.valueOf(dialogBean.getReward());
        
        map.put(StringDecoder.decode(""), nParam2);
        
        String nParam3;
        nParam3 = dialogBean.getCoinFrom();
        
        map.put(StringDecoder.decode(""), nParam3);

        String nParam4;
        nParam4 = dialogBean.getFromTitle();
        
        map.put(StringDecoder.decode(""), nParam4);
        StatisticsManager.getInstance(this)
                .trackEvent2(StringDecoder.decode(""), map);
    }

    private void loadDialogBean() {
        Intent intent = getIntent();
        // The JSON string extra is checked first, so when both extras are present the string wins.
        // If neither is present, only a toast is shown and dialogBean stays null.
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            String stringExtra = intent.getStringExtra(CONFIG_STRING);
            dialogBean = JSON.parseObject(stringExtra, ZjtxNewUserDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            dialogBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), 1).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations suppresses the exit transition. Every close path,
        // including the one in bindViews, goes through this override.
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close and open buttons each report their own action string. Any click on either one
        // then falls through to finish.
        if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            reportClick(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            reportClick(StringDecoder.decode(""));
        }
        finish();
        // The Sensors Data click tracking runs after finish has been requested, and it still
        // receives the clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);

        closeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        exchangeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openView = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);
        
        // The bean has to be loaded before bindViews reads it. The listeners are attached
        // afterwards, so the first click always sees the bean that was loaded.
        loadDialogBean();
        bindViews();
        closeView.setOnClickListener(this);
        openView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not close this dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press. All other keys fall through to the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
