/*
 * Turns a JSONObject into a GeneralWinningDialogBean and passes it to
 * AdSdkFacade.showGeneralWinningDialog2 with a new SceneAdPath. A null input or a null parse
 * result shows nothing.
 */
package com.xm.ark.support.views.others;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/**
 * 加金币提示：把传来的弹窗数据交给金币弹窗显示
 */
public final class AddCoinDialog {
    private AddCoinDialog() {
    }

    public static void open(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The org.json object is turned into text so that fastjson can map it onto the bean.
        GeneralWinningDialogBean bean = JSON.parseObject(jsonObject.toString(), GeneralWinningDialogBean.class);
        if (bean != null) {
            AdSdkFacade.showGeneralWinningDialog2(bean, new SceneAdPath());
        }
    }
}
