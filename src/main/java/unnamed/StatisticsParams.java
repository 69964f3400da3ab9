/*
 * Static helpers that put fields onto a content statistics request: a common version code, the
 * content config fields or the scene config fields. Each put returns the request, so the fields
 * are added in one chain.
 */
package unnamed;

import com.xm.ark.content.ContentSdk;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.SceneConfig;
import com.xm.ark.content.base.model.constants.StatKey;
import com.xm.ark.content.base.network.stat.ContentStatistics.ContentStatisticsRequest;
import com.obraren.step_obraren.StringDecoder;

/**
 * 内容统计事件的公共字段与配置字段
 */
public final class StatisticsParams {
    private StatisticsParams() {
    }

    public static void putCommon(ContentStatisticsRequest request) {
        // The key comes from StringDecoder, and the value is the content SDK's version code.
        request.put(StringDecoder.decode(""), ContentSdk.getVersionCode());
    }

    public static void putContentConfig(ContentStatisticsRequest request, ContentConfig config) {
        // Every field is put whatever its value, so an unset field still goes into the request.
        request.put(StatKey.SESSION_ID, config.getSessionId())
                .put(StatKey.INFO_POSITION_ID, config.contentPosId)
                .put(StatKey.INFO_POSITION_NAME, config.contentPosName)
                .put(StatKey.INFO_TYPE, config.type)
                .put(StatKey.STG_ID, config.stgId)
                .put(StatKey.SOURCE_ID, config.sourceId)
                .put(StatKey.PLATFORM_NAME, config.platform)
                .put(StatKey.AD_POSITION_ID, config.adPosId);
        // Only the first channel id is reported; a null or empty list adds no channel field.
        if (config.channelIds != null && !config.channelIds.isEmpty()) {
            request.put(StatKey.CHANNEL_ID, config.channelIds.get(0));
        }
    }

    public static void putSceneConfig(ContentStatisticsRequest request, SceneConfig config) {
        // The same chained form for scenes; sceneId and the database id go under separate keys.
        request.put(StatKey.SCENE_ID, config.sceneId)
                .put(StatKey.SCENE_ID_DB, config.id)
                .put(StatKey.PLACE_ID, config.placeId)
                .put(StatKey.PLATFORM_NAME, config.platformName)
                .put(StatKey.AD_POSITION_ID, config.adId)
                .put(StatKey.AD_POSITION_ID_INSERT, config.adInsertId);
    }
}
