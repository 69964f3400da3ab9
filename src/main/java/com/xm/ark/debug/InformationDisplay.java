/*
 * Builds a read-only debug group of copyable rows about device and ad-SDK state: identifiers,
 * channel, phone number, activation data, network and settings flags, and location. Most rows come
 * from createInfoItem, which fixes its value when the group is built. The WeChat-user row and the
 * three activation rows compute their text inside defaultValue, falling back to fixed text when
 * their source is null. Display order is set only by the final append chain, not by the order in
 * which rows are built.
 */
package com.xm.ark.debug;

import android.app.Activity;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import unnamed.DeviceIdManager;

/**
 * Package-private. Its only caller shown here is DebugMenu after the permission grant.
 */
class InformationDisplay {

    /**
     * Returns a new model on every call, so rebuilding the menu refreshes every captured value.
     */
    static DebugModel buildDebugModel(Activity activity) {
        // Built first but appended sixth, so it appears after the device id row.
        DebugModelItem defChannel = createInfoItem(AdSdkFacade.getDefaultChannel(), StringDecoder.decode(""));
        // the title tells whether the android id in use is the device's own one
        String androidIdTitle = Machine.getAndroidId(AdSdkFacade.getApplication()).equals(Machine.getDeviceAndroidId(AdSdkFacade.getApplication())) ? StringDecoder.decode("") : StringDecoder.decode("");
        // The title comparison calls equals on the result of getAndroidId, so that call must
        // return non-null here.
        DebugModelItem androidId = createInfoItem(Machine.getAndroidId(AdSdkFacade.getApplication()), androidIdTitle);
        // ip and city of the logged-in WeChat user
        DebugModelItem position = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                // The user service is queried each time defaultValue runs. If no user is logged
                // in, a fallback text is shown; otherwise IP and city appear on two lines.
                WxUserLoginResult wxUserLoginResult = ModuleService.getService(IUserService.class).getWxUserInfo();
                if (wxUserLoginResult == null) {
                    return StringDecoder.decode("");
                }
                return wxUserLoginResult.getCurrentIp() + "\n" + wxUserLoginResult.getCurrentCity();
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
        // getMdidInfo is dereferenced directly for both oaid and cdid, so it must be non-null when
        // the group is built.
        DebugModelItem oaid = createInfoItem(AdSdkFacade.getMdidInfo().getOaid(), StringDecoder.decode(""));
        DebugModelItem cdid = createInfoItem(AdSdkFacade.getMdidInfo().getCdid(), StringDecoder.decode(""));
        DebugModelItem deviceId = createInfoItem(DeviceIdManager.getInstance().getDeviceId(), StringDecoder.decode(""));
        DebugModelItem telPhone = createInfoItem(AdSdkFacade.getPhoneNumber(activity), StringDecoder.decode(""));
        // The bean is read once, and the three rows below share this snapshot. Each row checks it
        // for null separately and reads its field only when defaultValue runs.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();
        DebugModelItem isNature = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                if (deviceActivateBean == null) {
                    return StringDecoder.decode("");
                }
                // String.valueOf turns the flag into "true" or "false".
                return String.valueOf(deviceActivateBean.isNatureChannel);
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
        DebugModelItem activityName = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                if (deviceActivateBean == null) {
                    return StringDecoder.decode("");
                }
                return deviceActivateBean.activityChannel;
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
        DebugModelItem uniqueIdea = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                if (deviceActivateBean == null) {
                    return StringDecoder.decode("");
                }
                return deviceActivateBean.winningIdea;
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
        // The user number goes through String.valueOf, so 42 shows as "42".
        DebugModelItem userNum = createInfoItem(String.valueOf(AdSdkFacade.getMustangUserNum()), StringDecoder.decode(""));
        // The prdid is shown in its convertPrdid form, the same form the edit group shows as its
        // default.
        DebugModelItem prdid = createInfoItem(AdSdkFacade.convertPrdid(AdSdkFacade.getPrdid()), StringDecoder.decode(""));
        // Each of these three flags is rendered as one of two fixed texts, chosen when the group
        // is built.
        DebugModelItem vpn = createInfoItem(NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
        DebugModelItem openDeveloperModel = createInfoItem(Machine.isOpenDevelopmentSettings(AdSdkFacade.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
        DebugModelItem openUsbDebug = createInfoItem(Machine.isOpenUsbDebug(AdSdkFacade.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));

        // When a location is available, its first and second elements are joined with a separator;
        // for example {30.5, 120.1} gives "30.5", the separator, then "120.1". A null array gives
        // a fallback text.
        double[] location = Machine.getLocation(AdSdkFacade.getApplication());
        String locationValue;
        if (null != location) {
            locationValue = location[0] + StringDecoder.decode("") + location[1];
        } else {
            locationValue = StringDecoder.decode("");
        }
        DebugModelItem locationValueDebugModelItem = createInfoItem(locationValue, StringDecoder.decode(""));
        // Sixteen rows, displayed from android id first to location last.
        return DebugModel.newDebugModel(activity, StringDecoder.decode("")).appendItem(androidId).appendItem(position).appendItem(oaid).appendItem(cdid).appendItem(deviceId).appendItem(defChannel).appendItem(telPhone).appendItem(isNature).appendItem(activityName).appendItem(uniqueIdea).appendItem(userNum).appendItem(prdid).appendItem(vpn).appendItem(openDeveloperModel).appendItem(openUsbDebug).appendItem(locationValueDebugModelItem);
    }


    /**
     * Captures value and title once. The row then returns the same strings until the group is
     * rebuilt, and a null value is passed through as is.
     */
    private static DebugModelItem createInfoItem(String value, String title) {
        return new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                return value;
            }

            @Override
            public String showTitle() {
                return title;
            }
        });
    }
}
