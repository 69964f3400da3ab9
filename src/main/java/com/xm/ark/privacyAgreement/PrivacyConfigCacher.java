/*
 * While privacy consent is still missing, looks up a display text for an app classification in a
 * JSON asset and stores it in MMKV. The work runs off the calling thread through
 * CommonCachedExecutors, and the first entry whose categoryIn matches is the one used.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PrivacyConfigCacher {

  public static void cachePrivacyText(String appClassifyText) {
    if (DeviceActivateManager2.getInstance().isPrivacyConsented()) {
      return;
    }
    if (TextUtils.isEmpty(appClassifyText)) {
      return;
    }
    // The asset is read and parsed on a worker thread, so the caller returns before anything is
    // stored.
    CommonCachedExecutors.runInThread(() -> {
      String privacyConfigJson = ResourceUtils.readAssets2String(StringDecoder.decode(""));
      if (privacyConfigJson == null) {
        return;
      }
      try {
        // A parse failure, or a null list from the parser, ends in the catch and stores nothing.
        List<PrivacyConfigBean> configBeans = JSON.parseArray(privacyConfigJson, PrivacyConfigBean.class);
        for (PrivacyConfigBean configBean : configBeans) {
          if (configBean == null) {
            continue;
          }
          // The match is exact and case-sensitive. A later entry with the same categoryIn is never
          // reached, because the return below ends the loop.
          if (appClassifyText.equals(configBean.categoryIn)) {
            // The format receives categoryOut and then content, in that argument order.
            String text = String.format(StringDecoder.decode(""), configBean.categoryOut, configBean.content);
            MmkvProvider.getMmkv(StringDecoder.decode("")).encode(StringDecoder.decode(""), text);
            return;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });

  }

}
