package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活接口的返回：渠道归因、自然量、注销状态与运营公告
 */
public class DeviceActivateBean {

    /** 200 成功，-1/-2 本地未请求，其它为接口错误码 */
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    public String winningIdea;
    public List<String> customizeCodeList;
    public List<String> packageNameList;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;
}
