/*
 * Applies a map of query parameter values to a URL. Keys already in the query are rewritten inside
 * the URL string with a regex replace, and absent keys are collected and appended afterwards with
 * Uri.Builder. Presence is checked against the parsed input URL, not the partly rewritten one.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class UrlParamReplacer {

    private static String replaceParam(String url, String key, String newValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // The key and new value go into the pattern and replacement unescaped, so regex and
        // replacement metacharacters are interpreted rather than matched literally, and every
        // match is replaced.
        return url.replaceAll(StringDecoder.decode("") + key + StringDecoder.decode(""), key + StringDecoder.decode("") + newValue);
    }

    public static String replaceParams(String inUrl, Map<String, String> modifyParams) {
        String url = inUrl;
        Uri uri = Uri.parse(inUrl);
        Map<String, String> remainedParams = new HashMap<>();
        for (Map.Entry<String, String> entry : modifyParams.entrySet()) {
            String key = entry.getKey();

            // Null means the key is absent from the query, so the pair is queued for appending
            // instead of replacement.
            if (uri.getQueryParameter(key) == null) {
                remainedParams.put(key, entry.getValue());
                continue;
            }

            url = replaceParam(url, key, entry.getValue());
        }

        // Appending runs after all replacements, and the HashMap decides the order in which the
        // appended parameters appear.
        if (remainedParams.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> remainedParam : remainedParams.entrySet()) {
                builder.appendQueryParameter(remainedParam.getKey(), remainedParam.getValue());
            }
            url = builder.toString();
        }

        return url;
    }
}
