/*
 * One implementation per plug-in: the caller hands it the network, the position's config item, the
 * listener to call back and the worker params, and it builds the loader for that one ad from them.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * A network plug-in's loader maker: the loader for one configured ad of a position, or null.
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener, AdWorkerParams params, String adSourceId);
}
