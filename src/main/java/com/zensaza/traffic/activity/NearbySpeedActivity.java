/*
 * Lists nearby network speeds in a RecyclerView. onCreate sets the layout and status bar style,
 * connects the back button, and fills the list from NearbySpeedBean.getRandomSpeeds(). The list
 * data is built fresh each time the activity is created.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.NearbySpeedAdapter;
import com.zensaza.traffic.bean.NearbySpeedBean;

public class NearbySpeedActivity extends AppCompatActivity {
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // The activity is closed first, and the click is recorded for analytics afterwards.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Context context) {
        // Started with a plain Intent that carries no extras, because the screen needs no input.
        context.startActivity(new Intent(context, NearbySpeedActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载Layout文件
        setContentView(R.layout.activity_nearby_speed);
        //设置状态栏样式
        StatusBarUtils.setStatusBarStyle(this, false);

        //设置返回按钮
        findViewById(R.id.back_btn_flow).setOnClickListener(this::onBackClick);

        //创建适配器
        NearbySpeedAdapter customAdapter = new NearbySpeedAdapter(NearbySpeedBean.getRandomSpeeds());
        //设置Adapter
        RecyclerView recyclerView = findViewById(R.id.nearbySpeedRw);
        // The adapter gets its whole list once at creation, and nothing in this activity updates
        // it later.
        recyclerView.setAdapter(customAdapter);
    }

}
