/*
 * Hosts a separately supplied content fragment inside its own layout and reports how long that
 * fragment was shown once the host is destroyed. The caller must call setContentFragment before
 * onCreate runs. onCreate places the child, records the start time and reads a ContentConfig from
 * the arguments. onDestroy sends the elapsed milliseconds, together with that config, through
 * ContentStatistics.
 */
package com.xm.ark.content.xiaoman.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.network.stat.ContentStatistics;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

/**
 * 承载小满阅读层的Fragment，销毁时上报展示时长
 */
public final class XiaomanFragment extends Fragment {

    /**
     * This is held only in memory, so a host that the system recreates starts with it null, adds
     * no child and reports nothing.
     */
    private Fragment contentFragment;
    /**
     * This stays zero unless a child was attached in onCreate, and onDestroy uses zero to skip
     * reporting.
     */
    private long startTimeMillis;

    private ContentConfig contentConfig;

    public void setContentFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentFragment != null) {
            // commitAllowingStateLoss lets the replace go through even if state was already saved.
            // The target container id comes from the layout that onCreateView inflates.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_sdk_xiaoman_fragment_novel_layout, contentFragment)
                    .commitAllowingStateLoss();
            startTimeMillis = System.currentTimeMillis();
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable(StringDecoder.decode(""));
            // The instanceof check drops missing or foreign values, which leaves contentConfig
            // null for the report.
            if (serializable instanceof ContentConfig) {
                contentConfig = (ContentConfig) serializable;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_sdk_xiaoman_fragment_novel, container, false);
    }

    @Override
    public void onDestroy() {
        if (startTimeMillis > 0) {
            // The duration is a wall-clock difference: a start at 1000 and a destroy at 6000
            // report 5000 ms.
            ContentStatistics.newRequest(StringDecoder.decode(""))
                    .config(contentConfig)
                    .put(StringDecoder.decode(""), System.currentTimeMillis() - startTimeMillis)
                    .request23();
        }

        super.onDestroy();
    }
}
