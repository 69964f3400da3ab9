/*
 * A FrameLayout built on the given activity's context; the constructor hands only the activity to
 * FrameLayout and adds no child views.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.novel.NovelParams;

/**
 * 小说阅读层的视图：小说 SDK 的书城页面放在这里（SDK 没有内容时是空白页）
 */
public final class NovelView extends FrameLayout {

    public NovelView(Activity activity, NovelParams novelParams, ContentConfig contentConfig) {
        super(activity);
    }

}
