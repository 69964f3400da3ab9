/*
 * Module labels for the JuXiangWan display. The last constant's name joins the four others.
 */
package com.xm.ark.content.base.scene.integral.jxw;

/**
 * 聚享玩展示的模块
 */
public enum JuXiangWanLabel {
    all, isfast, ispuzzle, isfish, ismobile, isfast_ispuzzle_isfish_ismobile
}
