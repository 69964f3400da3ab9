/*
 * Builds a new SceneXiaomanFragment on every getFragment call and caches none. The scene id
 * travels in the fragment's arguments Bundle, under the key that StringDecoder.decode returns.
 */
package com.content;

import android.os.Bundle;

import com.xm.ark.content.base.scene.xiaoman.SceneXiaomanFragment;
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;
import com.obraren.step_obraren.StringDecoder;

/**
 * 按场景 id 创建小满场景页
 */
public final class XiaomanFragmentFactory {
    private final String sceneId;

    public XiaomanFragmentFactory(String sceneId) {
        this.sceneId = sceneId;
    }

    public XiaomanFragment getFragment() {
        SceneXiaomanFragment fragment = new SceneXiaomanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), sceneId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
