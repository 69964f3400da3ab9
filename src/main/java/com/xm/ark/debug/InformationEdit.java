/*
 * Builds an editable debug group of four rows. Two android-id editors save through AndroidIdStore.
 * A channel editor writes through PropertyStore. A prdid editor converts the input and shows the
 * result in a toast. Each onChangeValue returns true to accept an edit and false to reject it.
 * Defaults are read from current SDK state.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

public class InformationEdit {
    /**
     * Both android-id editors start from the single value read below.
     */
    public static DebugModel buildEditModel(Activity activity ) {
        // androidId 编辑
        String androidId = Machine.getAndroidId(AdSdkFacade.getApplication());
        DebugModelItem androidIdEdit = DebugModelItemEditFac.createJumpEdit(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // One reserved input restores the device's own android id. Every other input,
                // including empty text, is saved unchanged.
                AndroidIdStore.saveAndroidId(StringDecoder.decode("").equals(value)?Machine.getDeviceAndroidId(context):value);
                ToastUtils.showShort(StringDecoder.decode(""));
                return true;
            }
        });
        DebugModelItem androidIdEdit2 = DebugModelItemEditFac.createJumpEdit(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(androidId, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // The reserved input restores the device's own id. Empty text becomes a fixed
                // prefix followed by System.currentTimeMillis(), so each empty submission saves a
                // different id. Any other text is saved as typed.
                if(StringDecoder.decode("").equals(value)){
                    value = Machine.getDeviceAndroidId(context);
                }else if(TextUtils.isEmpty(value)){
                    value = StringDecoder.decode("")+System.currentTimeMillis();
                }
                AndroidIdStore.saveAndroidId(value);
                ToastUtils.showShort(StringDecoder.decode(""));
                return true;
            }
        });
        // 渠道修改
        DebugModelItem channelModel = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String defaultValue() {

                // Read each time defaultValue is called, so the row shows the channel currently in
                // effect.
                return AdSdkFacade.getDefaultChannel();
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                // Integer.parseInt throws for anything that is not a decimal int, including empty
                // text and values beyond int range. The catch then falls through to return false.
                // For example, "12" passes, while "abc" and "99999999999" are rejected.
                try {
                    Integer.parseInt(value);
                    if (!TextUtils.isEmpty(value)) {
                        // A reserved input is stored as empty text instead of itself.
                        if(StringDecoder.decode("").equals(value)){
                            value = "";
                        }
                        PropertyStore.getInstance().putValue(StringDecoder.decode(""), value);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }
        });
        // prdid
        DebugModelItem prdidChannelModel = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String defaultValue() {

                // Shown in converted form, matching what the information group displays.
                return AdSdkFacade.convertPrdid(AdSdkFacade.getPrdid());
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // Only NumberFormatException is caught. In that case a toast appears and the
                    // edit is rejected; otherwise the converted prdid is shown and the edit is
                    // accepted.
                    String prd = AdSdkFacade.convertPrdid(value);
                    ToastUtils.showShort(StringDecoder.decode("") + prd);
                    String v = StringDecoder.decode("") + value + StringDecoder.decode("") + prd;
                    return true;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }
        });
        // Display order: the two android-id editors, then channel, then prdid.
        return DebugModel.newDebugModel(activity, StringDecoder.decode("")).appendItem(androidIdEdit).appendItem(androidIdEdit2).appendItem(channelModel).appendItem(prdidChannelModel);
    }
}
