/*
 * Implements the entrance interface with an empty body and a one-argument constructor.
 */
package unnamed;

import com.xm.ark.content.base.scene.xiaoman.XiaomanEntrance;

/**
 * 小满场景的入口，按场景 id（入口没有成员，场景 id 无人读取）
 */
public final class SceneEntrance implements XiaomanEntrance {

    public SceneEntrance(String sceneId) {
    }
}
