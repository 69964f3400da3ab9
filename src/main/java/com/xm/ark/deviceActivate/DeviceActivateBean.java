/*
 * Response of the device activation call. It adds attribution, notice, account-cancellation and
 * review fields to the nature prejudgement result it extends.
 */
package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活接口的返回：渠道归因、自然量、注销状态与运营公告
 */
public class DeviceActivateBean extends PrejudgeNatureBean {

    public String winningIdea;
    public List<String> customizeCodeList;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed, so it can be missing (null) as well as holding a time.
     */
    public Long applyCancelTime;
    /** 审核状态 */
    public boolean status;
    public SecondaryAttribution secondaryAttribution;

    /** 二次归因 */
    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
