package unnamed;

import com.xm.ark.content.base.scene.xiaoman.XiaomanEntrance;

/**
 * 小满场景的入口，按场景 id
 */
public final class SceneEntrance implements XiaomanEntrance {
    private final String sceneId;

    public SceneEntrance(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneId() {
        return sceneId;
    }
}
