/*
 * Binds each installed-app entry to a row showing its label, its icon, the bytes it has used and
 * the share of its quota that remains. In edit mode the arrow is swapped for a checkbox whose
 * image follows the selection flag. Usage is the sum of mobile and Wi-Fi received and sent bytes
 * for the app's UID, read through NetworkStatsReader. The remaining percentage compares that sum
 * with the bean's traffic value scaled by 1024 three times.
 */
package com.zensaza.traffic.adapter;

import android.app.usage.NetworkStatsManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

import unnamed.FileSizeFormatter;
import unnamed.NetworkStatsReader;

public class ApplicationControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {


    public ApplicationControlAdapter() {
        super(R.layout.adapter_application_control);
    }

    /**
     * NetworkStatsManager exists only from API 23, so this bind path needs Marshmallow or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {
        ImageView ivRightArrow = helper.getView(R.id.iv_right_arrow);
        ImageView ivCheck = helper.getView(R.id.iv_check);

        // GONE rather than INVISIBLE, so the hidden icon takes no space and the visible one sits
        // in the same slot.
        if (item.isEdit()) {
            ivRightArrow.setVisibility(View.GONE);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivRightArrow.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.GONE);
        }

        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_check, R.drawable.icon_check_sel);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.icon_check_nor_sel);
        }
        helper.setText(R.id.tv_app_name, item.getPackageInfo().applicationInfo.loadLabel(mContext.getPackageManager()));
        ImageView imageView = (ImageView) helper.getView(R.id.iv_head_img);
        Glide.with(mContext).load(item.getPackageInfo().applicationInfo.loadIcon(mContext.getPackageManager())).into(imageView);
        // The system service is looked up again on every bind, and the four per-UID counters are
        // added into one byte total.
        NetworkStatsManager mNetworkStatsManager = (NetworkStatsManager) mContext.getSystemService(StringDecoder.decode(""));
        long isusetrafficSize = NetworkStatsReader.getInstance(mNetworkStatsManager).getMobileRxBytesForUid(mContext, item.getPackageInfo().applicationInfo.uid)
                + NetworkStatsReader.getInstance(mNetworkStatsManager).getMobileTxBytesForUid(mContext, item.getPackageInfo().applicationInfo.uid)
                + NetworkStatsReader.getInstance(mNetworkStatsManager).getWifiRxBytesForUid(item.getPackageInfo().applicationInfo.uid)
                + NetworkStatsReader.getInstance(mNetworkStatsManager).getWifiTxBytesForUid(item.getPackageInfo().applicationInfo.uid);
        helper.setText(R.id.tv_used_traffic, FileSizeFormatter.formatFileSize(isusetrafficSize));
        //总的流量
        float totalTraffic = item.getTraffic() * 1024 * 1024 * 1024;
        String surPlusTraffic;
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
        // A zero quota skips the division, which would give Infinity or NaN in float math, and
        // uses a fixed text instead.
        if (totalTraffic == 0){
            surPlusTraffic = StringDecoder.decode("");
        }else {
            //已用流量
            float used = (float)isusetrafficSize;
            // Percentage used, for example a usage of a quarter of totalTraffic gives 25, so the
            // row shows 100 - 25 = 75.
            float surPlus = used / totalTraffic * 100;
            // Usage above the quota gets a fixed text instead of a negative remaining percentage.
            if (surPlus > 100){
                surPlusTraffic = StringDecoder.decode("");
            }else {
                surPlusTraffic = decimalFormat.format(100 - surPlus);
            }
        }
        // The suffix is appended in every branch, including the zero-quota and over-quota texts.
        surPlusTraffic = surPlusTraffic + StringDecoder.decode("");
        helper.setText(R.id.tv_surplus_traffic, surPlusTraffic);
        // Registers the checkbox as a child click, so the item-child click listener set on this
        // adapter receives taps on it.
        helper.addOnClickListener(R.id.iv_check);
    }
}
