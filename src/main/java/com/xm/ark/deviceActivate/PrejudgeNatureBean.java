/*
 * Result of the natural-traffic prejudgement. isNatureChannel starts as true, so a result nobody
 * filled in counts as natural.
 */
package com.xm.ark.deviceActivate;

/**
 * 自然量预判的结果
 */
public class PrejudgeNatureBean {

    /** 200 成功，其它为失败 */
    public int code;
    public String activityChannel;
    /** 自然量，除非服务端归因到活动渠道（预判失败时按自然量，需展示隐私弹窗） */
    public boolean isNatureChannel = true;
    public int attributionType;
    public boolean isAttributionSuccess;
    public java.util.List<String> packageNameList;

    public boolean isNature() {
        return isNatureChannel;
    }
}
