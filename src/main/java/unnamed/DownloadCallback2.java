package unnamed;

import com.xm.ark.adcore.ad.reward_download.data.DownloadData;

public interface DownloadCallback2 {

    /**
     * 回调
     */
    void onDownloadResult(DownloadData result);
}
