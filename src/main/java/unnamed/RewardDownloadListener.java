/*
 * Implements DownloadCallback3 with an onDownload that ignores every download event.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

public class RewardDownloadListener implements DownloadCallback3 {

    @Override
    public void onDownload(RewardDownloadData downInfo) {
    }


}
