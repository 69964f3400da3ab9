/*
 * Lists the ApplicationPackAgeBean entries kept in KeyValueStore and lets the user add or remove
 * them. initView loads the stored list into packageList and the adapter. The add button opens
 * ApplicationPackageListActivity, and onResume reloads the store so that entries saved there
 * appear on return. The edit button toggles editMode: the first press marks every item as
 * editable, and the second removes the selected items, writes packageList back to the store, sets
 * result code 5 and finishes. The back button also finishes with result 5.
 */
package com.zensaza.traffic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.ApplicationControlAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationControlBinding;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyValueStore;

public class ApplicationControlActivity extends AbstractActivity<ActivityApplicationControlBinding> {

    private boolean editMode;
    private ApplicationControlAdapter adapter;
    /**
     * In-memory copy of the stored list, and the list that gets written back when edit mode ends.
     */
    private List<ApplicationPackAgeBean> packageList;

    public ApplicationControlActivity() {
        editMode = false;
        packageList = new ArrayList<>();
    }

    @Override
    protected ActivityApplicationControlBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationControlBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        // The back arrow goes to onCancelClick, which returns result 5 and finishes.
        binding.backButton.setOnClickListener((view) -> onCancelClick(view));

        if (adapter == null)
            adapter = new ApplicationControlAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        // When nothing has been stored yet, the list stays empty and the adapter starts with no
        // rows.
        if (KeyValueStore.contains(StringDecoder.decode(""))) {
            List<ApplicationPackAgeBean> list = KeyValueStore.get(StringDecoder.decode(""));
            packageList.addAll(list);
        }
        adapter.setNewData(packageList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemCheckChanged(adapter, view, position));
        binding.addButton.setOnClickListener((view) -> onAddClick(view));
        binding.editButton.setOnClickListener((view) -> onEditClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until initView has created the adapter.
        if (adapter != null){
            if (KeyValueStore.contains(StringDecoder.decode(""))){
                List<ApplicationPackAgeBean> list = KeyValueStore.get(StringDecoder.decode(""));
                // Cleared first so that repeated resumes replace the entries instead of appending
                // duplicates.
                packageList.clear();
                packageList.addAll(list);
                adapter.setNewData(list);
            }
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        setResult(5);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAddClick(View view) {
        startActivity(new Intent(ApplicationControlActivity.this, ApplicationPackageListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onEditClick(View view) {
        editMode = !editMode;
        if (editMode) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(true);
            }
            adapter.notifyDataSetChanged();
            // The edit button's label changes while edit mode is on.
            binding.editButton.setText(StringDecoder.decode(""));
        } else {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setEdit(false);
            }
            // Once the edit flags on every item have been cleared, selected beans are removed from
            // packageList by equality.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect())
                    packageList.remove(adapter.getData().get(i));
            }
            // The pruned list is stored before finishing, so the next load from the store sees it.
            KeyValueStore.put(StringDecoder.decode(""), packageList);
            adapter.notifyDataSetChanged();
            setResult(5);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the iv_check child toggle selection, and notifyItemChanged redraws just
        // that row.
        if (view.getId() == R.id.iv_check) {
            this.adapter.getData().get(position).setSelect(!this.adapter.getData().get(position).isSelect());
            this.adapter.notifyItemChanged(position);
        }
    }

}
