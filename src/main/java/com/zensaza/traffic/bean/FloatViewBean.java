package com.zensaza.traffic.bean;

/**
 * 流量悬浮窗的数据：悬浮窗管理器持有一份
 */
public class FloatViewBean {
}
