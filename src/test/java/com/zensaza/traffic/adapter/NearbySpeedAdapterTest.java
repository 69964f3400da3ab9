/*
 * Creates one view holder from NearbySpeedAdapter and binds the second of two beans into it. The
 * test then checks the item count and the time and distance texts.
 */
package com.zensaza.traffic.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.NearbySpeedBean;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbySpeedAdapterTest {

    @Test
    public void bindsEachSpeedIntoTheInflatedItemLayout() {
        // the accepted net type names are hidden strings, handed back as given ("")
        ArrayList<NearbySpeedBean> speeds = new ArrayList<>();
        speeds.add(new NearbySpeedBean(300, new Date(), "", 12.5, 3.5));
        speeds.add(new NearbySpeedBean(900, new Date(0), "", 80.0, 20.0));
        // Only position 1 is bound, so every text read below comes from the second bean, the one
        // built with 900 and the epoch date.
        NearbySpeedAdapter adapter = new NearbySpeedAdapter(speeds);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        NearbySpeedAdapter.SpeedViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals(2, adapter.getItemCount());
        assertEquals("\n", ((TextView) holder.itemView.findViewById(R.id.time_tv)).getText().toString());
        // The first constructor argument, 900, appears unchanged as the distance text.
        assertEquals("900", ((TextView) holder.itemView.findViewById(R.id.distance_tv)).getText().toString());
    }
}
