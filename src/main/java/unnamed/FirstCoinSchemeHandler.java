/*
 * An AdapterBase link whose canLaunch answers false for every context and target.
 */
package unnamed;

import android.content.Context;

/**
 * 启动链中的一环：本环不处理任何跳转，交给链上的下一个处理器。
 */
public class FirstCoinSchemeHandler extends AdapterBase {

    @Override
    public boolean canLaunch(Context context, String target) {
        return false;
    }
}
