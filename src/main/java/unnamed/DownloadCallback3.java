/*
 * Receives RewardDownloadData through onDownload when a download is reported.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

public interface DownloadCallback3 {
    void onDownload(RewardDownloadData rewardDownloadInfo);
}
