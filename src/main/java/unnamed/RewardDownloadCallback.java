package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

import java.util.List;

public interface RewardDownloadCallback {
    void onListLoaded(List<RewardDownloadData> beans);
}
