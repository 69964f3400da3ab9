package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadInfo;

public interface DownloadCallback3 {
    void onDownload(RewardDownloadInfo rewardDownloadInfo);
}
