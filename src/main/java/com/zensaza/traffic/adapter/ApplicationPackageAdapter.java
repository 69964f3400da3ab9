/*
 * Binds each app bean to a row showing the app's icon and label, both loaded from the bean's
 * PackageInfo through the system PackageManager.
 */
package com.zensaza.traffic.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

public class ApplicationPackageAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {
    public ApplicationPackageAdapter() {
        super(R.layout.adapter_application_package);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_application_img);
        // The icon is loaded and set on the binding thread at every bind, with no image-loading
        // library or cache in between.
        Drawable applicationIcon =item.getPackageInfo().applicationInfo.loadIcon(mContext.getPackageManager());
        imageView.setImageDrawable(applicationIcon);

        String applicationName =item.getPackageInfo().applicationInfo.loadLabel(mContext.getPackageManager()).toString();
        helper.setText(R.id.tv_traffic_app_name, applicationName);
    }
}
