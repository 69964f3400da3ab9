/*
 * Singleton that holds an A/B result, fetching it from the server unless a successful fetch was
 * already saved today, and otherwise reading a cached copy from preferences. init must run first:
 * it opens the storage, then either fetches or reads the cache. Listeners added while loading are
 * queued and called once loading ends, either on server success or on the cache fallback after a
 * failure. Listeners added later get the result at once. The two isInGroup checks then compare the
 * result's group name.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：浮窗 A/B 小组的管理器
 */
public class FloatWindowABManager {

    /**
     * Wraps one preferences file that holds the result as JSON and the day of year of the last
     * successful save.
     */
    private static final class FloatWindowABStorage {

        private static final String dayKey = StringDecoder.decode("");
        private static final String beanKey = StringDecoder.decode("");
        private static final String tagKey = StringDecoder.decode("");

        private PrefsHelper preferences;

        private FloatWindowABStorage(Context context) {
            this.preferences = PrefsHelper.open(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
        }

        private void markToday() {
            Calendar calendar = Calendar.getInstance();
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            preferences.putInt(dayKey, dayOfYear);
            preferences.apply();
        }

        private boolean isToday() {
            Calendar calendar = Calendar.getInstance();
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // Only the day of year is compared, so day 45 of one year matches day 45 of the next;
            // the default -1 never matches, so a first run always fetches.
            return dayOfYear == preferences.getInt(dayKey, -1);
        }

        private void saveBean(FloatWindowABBean bean) {
            preferences.putString(beanKey, bean.toJsonString());
            preferences.apply();
        }

        private FloatWindowABBean loadBean() {
            return FloatWindowABBean.parse(preferences.getString(beanKey, ""));
        }

    }

    public final static String KEY_AB = StringDecoder.decode("");
    private static volatile FloatWindowABManager instance = null;

    /**
     * Starts true so that listeners added before loading ends are queued.
     */
    private boolean loading = true;
    private FloatWindowABBean bean;
    private FloatWindowABStorage storage;

    private List<OnABLoadedListener> pendingCallbacks = new ArrayList<>();

    private FloatWindowABManager() {
    }

    public static FloatWindowABManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so the long-lived storage does not hold the caller's
        // context.
        this.storage = new FloatWindowABStorage(context.getApplicationContext());

        if (needFetch()) {
            fetchFromServer(context);
        } else {
            useCache();
        }
    }

    public void addCallback(OnABLoadedListener callback) {
        if (loading) {
            StringDecoder.decode("");
            pendingCallbacks.add(callback);
        } else {
            String message = StringDecoder.decode("") + bean;
            callback.onLoaded(bean);
        }
    }

    private void fetchFromServer(final Context context) {
        StringDecoder.decode("");
        FloatWindowABApi.fetch(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean result) {
                bean = result;
                saveBean(result);
                notifyCallbacks();
            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + code
                        + StringDecoder.decode("") + msg;
                // A failure does not mark the day, so the next init tries the server again;
                // meanwhile the cached result, possibly from an earlier day, is delivered.
                useCache();
            }

        });
    }

    private void saveBean(FloatWindowABBean bean) {
        String message = StringDecoder.decode("") + bean.toJsonString();
        storage.saveBean(bean);
        storage.markToday();
    }

    private boolean needFetch() {
        return !storage.isToday();
    }

    private void useCache() {
        StringDecoder.decode("");
        bean = storage.loadBean();
        notifyCallbacks();
    }

    private void notifyCallbacks() {
        // Set before the loop so that later addCallback calls deliver at once instead of queuing.
        loading = false;
        if (pendingCallbacks.size() > 0) {
            for (OnABLoadedListener callback : pendingCallbacks) {
                callback.onLoaded(bean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Unlike isInGroup, this treats a null result as being in the group.
     */
    public boolean isInGroupOrNull(FloatWindowABBean bean) {
        if (bean == null) {        // 没有 AB 时，不用判断小组
            return true;
        }
        return StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
    }

    public boolean isInGroup(FloatWindowABBean bean) {
        if (bean == null) {
            return false;
        }
        return StringDecoder.decode("").equalsIgnoreCase(bean.getGroup());
    }

    public interface OnABLoadedListener {
        void onLoaded(FloatWindowABBean bean);
    }

}
