package com.xm.ark.content.base.scene.xiaoman;

/**
 * 小满场景入口
 */
public interface XiaomanEntrance {

    /**
     * 不支持时的空入口
     */
    class FunctionXiaomanEntrance implements XiaomanEntrance {
    }
}
