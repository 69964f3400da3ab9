/*
 * Callback that receives the novel view once it has loaded.
 */
package com.xm.ark.content.base.novel;

import android.view.View;

public interface NovelListener {
    void onLoaded(View novelView);
}
