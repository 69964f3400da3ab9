/*
 * Forms a chain of launch handlers: doLaunch asks this handler's canLaunch and, if it declines,
 * passes the same context and target to the next handler, returning false once the chain ends
 * without a taker.
 */
package unnamed;

import android.content.Context;

public abstract class ChainedLaunchHandler implements LaunchHandler {

    /**
     * Null marks the end of the chain.
     */
    protected LaunchHandler nextHandler;

    /**
     * A true result from canLaunch ends the chain without calling the next handler.
     */
    @Override
    public boolean doLaunch(Context context, String target) {
        if (canLaunch(context, target)) {
            return true;
        }

        if (nextHandler != null) {
            return nextHandler.doLaunch(context, target);
        }
        return false;
    }

    /**
     * @param nextHandler the nextHandler to set
     */
    public void setNextHandler(LaunchHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    /**
     * 判断当前Handler是否可以启动目标页面
     */
    public abstract boolean canLaunch(Context context, String target);

}
