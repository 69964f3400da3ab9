/*
 * Provides Baidu content only as pages: each loadFragment call builds a new BaiduInfoFragment for
 * one channel, and all of them share the loader's InfoParams and ContentConfig.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xm.ark.content.baidu.BaiduInfoFragment;
import com.xm.ark.content.base.info.InfoLoader;
import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.constants.IntentExtra;

/**
 * 百度资讯的加载器：每个频道一个 {@link BaiduInfoFragment}；百度资讯只以页面提供，没有原生数据
 * （loadData 如 {@link InfoLoader.SimpleLoader} 回调出错）
 */
public final class BaiduInfoLoader extends InfoLoader.SimpleLoader {
    private final InfoParams params;
    private final ContentConfig contentConfig;

    public BaiduInfoLoader(Context context, InfoParams params, ContentConfig contentConfig) {
        this.params = params;
        this.contentConfig = contentConfig;
    }

    @Override
    public Fragment loadFragment(String channelId) {
        BaiduInfoFragment fragment = new BaiduInfoFragment();
        Bundle bundle = new Bundle();
        // The channel id and config go into the arguments, which Android restores when it
        // recreates the fragment; InfoParams is set on the instance itself, so a recreated
        // fragment gets none from here.
        bundle.putString(IntentExtra.CHANNEL_ID, channelId);
        bundle.putSerializable(IntentExtra.CONFIG, contentConfig);
        fragment.setArguments(bundle);
        fragment.setInfoParams(params);
        return fragment;
    }
}
