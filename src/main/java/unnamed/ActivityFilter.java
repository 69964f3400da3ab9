/*
 * Implementations answer once per activity, and callers skip their work when the answer is true.
 */
package unnamed;

import android.app.Activity;

/**
 * 页面过滤：被排除的页面上不做处理（如不弹升级框、不统计）。
 */
public interface ActivityFilter {

    boolean isExcluded(Activity activity);
}
