/*
 * Lists the user-installed packages and lets the user set a traffic value for one of them.
 * setupPackageList starts a single background thread that wraps each PackageInfo in an
 * ApplicationPackAgeBean. When it is done, the thread posts message 1 to a Handler, which hands
 * packageList to the adapter. Tapping a row opens AppTrafficSetDialog. Its callback,
 * saveTrafficSetting, stores the value on the bean, returns the bean with result code 2 and merges
 * it by uid into the list kept in KeyValueStore. It then dismisses the dialog and finishes.
 */
package com.zensaza.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.PackageUtils;
import com.zensaza.traffic.adapter.ApplicationPackageAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationPackListBinding;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyValueStore;

public class ApplicationPackageListActivity extends AbstractActivity<ActivityApplicationPackListBinding> {

    private Context context;
    private ApplicationPackageAdapter adapter;
    private List<ApplicationPackAgeBean> packageList;
    private AppTrafficSetDialog trafficDialog;
    /**
     * Created at most once by setupPackageList, and onDestroy interrupts it and clears the field.
     */
    private Thread loadThread;
    private Handler handler;

    @SuppressLint("HandlerLeak")
    public ApplicationPackageListActivity() {
        packageList = new ArrayList<>();
        // A Handler built with no arguments binds to the Looper of the thread that constructs it,
        // which is the main thread for an activity. The adapter update therefore runs on the UI
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    adapter.setNewData(packageList);
                }
            }
        };
    }

    @Override
    protected ActivityApplicationPackListBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationPackListBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Kept so that the loader thread can pass it to PackageUtils.
        context = this;
        binding.backButton.setOnClickListener((view) -> onBackClick(view));
        binding.titleText.setText(StringDecoder.decode(""));
        setupPackageList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void saveTrafficSetting(String traffic, ApplicationPackAgeBean bean) {
        Intent intent = new Intent();
        // The dialog's text must parse as a float. Otherwise Float.valueOf throws, and nothing is
        // returned, stored or dismissed.
        bean.setTraffic(Float.valueOf(traffic));
        intent.putExtra(StringDecoder.decode(""), bean);
        setResult(2, intent);

        if (KeyValueStore.contains(StringDecoder.decode(""))) {
            List<ApplicationPackAgeBean> list = KeyValueStore.get(StringDecoder.decode(""));
            boolean isSame = false;
            for (int i = 0; i < list.size(); i++) {
                // Every stored entry with the same uid is overwritten in place, and if there is
                // none the bean goes to the front. For example, with [A uid 10, B uid 11] stored,
                // a bean with uid 11 leaves two entries with B updated, while uid 12 gives [new,
                // A, B].
                if (list.get(i).getApplicationInfo().uid == bean.getApplicationInfo().uid) {
                    list.get(i).setApplicationInfo(bean.getApplicationInfo());
                    list.get(i).setTraffic(bean.getTraffic());
                    isSame = true;
                }
            }
            if (!isSame)
                list.add(0, bean);
            KeyValueStore.put(StringDecoder.decode(""), list);
        } else {
            // On the first save, the store gets a list with one element.
            List<ApplicationPackAgeBean> list = new ArrayList<>();
            list.add(bean);
            KeyValueStore.put(StringDecoder.decode(""), list);
        }
        trafficDialog.dismiss();
        finish();
    }

    private void setupPackageList() {
        if (adapter == null)
            adapter = new ApplicationPackageAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        // This guard stops a second call to setupPackageList from starting another loader.
        if (loadThread == null){
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Copies the installed packages into a new ArrayList for the loop to walk.
                    List<PackageInfo> list = new ArrayList<>(PackageUtils.getUserInstalledPackages(context));
                    for (int i = 0; i < list.size(); i++) {
                        ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
                        bean.setPackageInfo(list.get(i));
                        packageList.add(bean);
                    }
                    // Sent only after every bean has been added, so the adapter receives the whole
                    // list at once.
                    handler.sendEmptyMessage(1);
                    // onDestroy may already have cleared the field
                    Thread thread = loadThread;
                    if (thread != null) {
                        thread.interrupt();
                    }
                }
            });
            loadThread.start();
        }
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One dialog instance is reused across taps. Its callback is set again on each tap, and it
        // receives the tapped row's bean from this.adapter rather than from the listener's
        // parameter.
        if (trafficDialog == null)
            trafficDialog = new AppTrafficSetDialog();
        trafficDialog.setCallback((traffic, packageBean) -> saveTrafficSetting(traffic, packageBean));
        trafficDialog.show(getSupportFragmentManager(), " ");
        trafficDialog.setAppInfo(this.adapter.getData().get(position));
    }

}
