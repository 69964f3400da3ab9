/*
 * Single-method callback that receives a RewardDownloadData result.
 */
package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.RewardDownloadData;

public interface DownloadCallback2 {

    /**
     * 回调
     */
    void onDownloadResult(RewardDownloadData result);
}
