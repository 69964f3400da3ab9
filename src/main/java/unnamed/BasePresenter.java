/*
 * Base for presenters bound to a view: the constructor keeps the view and the application context,
 * and registers on the default EventBus only when a subclass makes isUseEventBus return true.
 * onDestory marks the presenter destroyed, clears both references, unregisters under the same
 * condition and then calls destroy().
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.activity.BaseView;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

abstract public class BasePresenter<T extends BaseView> implements IPresenter {
    protected T mView;
    protected boolean isDestory;
    protected Context mContext;


    public BasePresenter(Context context, T view) {
        this.mView = new WeakReference<>(view).get();

        // Keeping only the application context means the presenter never holds an Activity-scoped
        // context.
        this.mContext = context.getApplicationContext();

        // Register event bus
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestory() {
        isDestory = true;
        mView = null;
        mContext = null;

        // isUseEventBus must give the same answer here as in the constructor, so that register and
        // unregister stay paired.
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        destroy();
    }

    protected void runInGlobalWorkThread(Runnable runnable) {
        ThreadUtils.runInGlobalWorkThread(runnable);
    }

    protected boolean isUseEventBus() {
        return false;
    }
}
