/*
 * Appends two query parameters to a URL, taken from the ad path's activity entrance and activity
 * source, under decoded keys. A null or empty URL is returned unchanged, and in that case the ad
 * path is never read.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;

import com.obraren.step_obraren.StringDecoder;

public class SceneAdUriBuilder {

    public static String appendSceneParams(String url, SceneAdPath ad) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), ad.getActivityEntrance());
        builder.appendQueryParameter(StringDecoder.decode(""), ad.getActivitySource());
        return builder.toString();
    }
}
