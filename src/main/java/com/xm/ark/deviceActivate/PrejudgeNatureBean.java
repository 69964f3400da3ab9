package com.xm.ark.deviceActivate;

/**
 * 自然量预判的结果
 */
public class PrejudgeNatureBean {

    /** 200 成功，其它为失败 */
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    public java.util.List<String> packageNameList;

    public boolean isNature() {
        return isNatureChannel;
    }
}
