/*
 * A plain RecyclerView adapter that lists nearby speed records, showing distance, a time label,
 * network type, and formatted download and upload speeds. SpeedViewHolder caches the five
 * TextViews and rewrites the top and bottom margins of its layout params in dp, so spacing depends
 * on the row's position. The list is held by reference, so edits to it appear after the usual
 * notify calls.
 */
package com.zensaza.traffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.NearbySpeedBean;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NearbySpeedAdapter extends RecyclerView.Adapter<NearbySpeedAdapter.SpeedViewHolder> {

    /**
     * May be null; getItemCount then reports an empty list.
     */
    private ArrayList<NearbySpeedBean> speeds;

    public NearbySpeedAdapter(ArrayList<NearbySpeedBean> speeds) {
        this.speeds = speeds;
    }

    @Override
    public int getItemCount() {
        if (speeds == null) {
            return 0;
        }
        return speeds.size();
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_speed_item, parent, false);
        return new SpeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
        StringDecoder.decode("");
        String fileName = StringDecoder.decode("") + position;
        // first item has no margins, last item has top and bottom margins, others only a top margin
        if (position == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            holder.setTopMargin(0);
            holder.setBottomMargin(0);
        } else if (position == speeds.size() - 1) {
            holder.setTopMargin(10);
            holder.setBottomMargin(10);
        } else {
            holder.setTopMargin(10);
            holder.setBottomMargin(0);
        }

        //文字信息
        NearbySpeedBean speed = speeds.get(position);
        holder.distanceText.setText(speed.getDistance()+StringDecoder.decode(""));
        Date date = speed.getTime();
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat df2 = new SimpleDateFormat(StringDecoder.decode(""));
        // Records less than five minutes old (5*60*1000 = 300000 ms) get a fixed label. Older ones
        // show two lines built from the two formatters.
        if(new Date().getTime()-date.getTime()<5*60*1000){
            holder.timeText.setText(StringDecoder.decode(""));
        }else {
            holder.timeText.setText(df.format(date)+"\n"+df2.format(date));
        }
        holder.netTypeText.setText(speed.getNetType());
        // Each speed is passed through a format pattern and then given a unit suffix.
        holder.downloadSpeedText.setText(String.format(StringDecoder.decode(""),speed.getDownloadSpeed())+StringDecoder.decode(""));
        holder.uploadSpeedText.setText(String.format(StringDecoder.decode(""),speed.getUploadSpeed())+StringDecoder.decode(""));
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder{
        TextView distanceText;
        TextView timeText;
        TextView netTypeText;
        TextView downloadSpeedText;
        TextView uploadSpeedText;
        public SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            distanceText=(TextView)itemView.findViewById(R.id.distance_tv);
            timeText=(TextView)itemView.findViewById(R.id.time_tv);
            netTypeText=(TextView)itemView.findViewById(R.id.nettype_tb);
            downloadSpeedText=(TextView)itemView.findViewById(R.id.download_speed_tv);
            uploadSpeedText=(TextView)itemView.findViewById(R.id.upload_speed_tv);
        }

        /**
         * Replaces only the top margin, keeping the other three, and converts the value from dp to
         * px. Nothing happens when no layout params are set yet.
         */
        public void setTopMargin(int value){
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getRootView()
                    .getLayoutParams();
            if(layoutParams!=null) {
                layoutParams.setMargins(layoutParams.leftMargin, SizeUtils.dp2px(value), layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        }
        /**
         * Counterpart of setTopMargin that replaces only the bottom margin.
         */
        public void setBottomMargin(int value){
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getRootView()
                    .getLayoutParams();
            if(layoutParams!=null) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,SizeUtils.dp2px(value));
            }
        }
    }
}
