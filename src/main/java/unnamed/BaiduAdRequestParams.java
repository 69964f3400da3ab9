/*
 * Immutable bundle of the three inputs BaiduCpuAdWrapper reads; infoParams and contentConfig may
 * be null there, and an empty or non-numeric channelId falls back to the config.
 */
package unnamed;

import com.xm.ark.content.base.info.InfoParams;
import com.xm.ark.content.base.model.ContentConfig;

/**
 * 百度资讯请求所需的参数：资讯参数、内容位配置与频道
 */
public final class BaiduAdRequestParams {
    public final InfoParams infoParams;
    public final ContentConfig contentConfig;
    public final String channelId;

    public BaiduAdRequestParams(InfoParams infoParams, ContentConfig contentConfig, String channelId) {
        this.infoParams = infoParams;
        this.contentConfig = contentConfig;
        this.channelId = channelId;
    }
}
