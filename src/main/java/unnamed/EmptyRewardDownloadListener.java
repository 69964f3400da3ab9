package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadInfo;

public class EmptyRewardDownloadListener implements DownloadCallback3 {
    @Override
    public void onDownload(RewardDownloadInfo downloadInfo) {

    }
}
