/*
 * Coordinates the widget guide dialog with a server configuration fetch, and prepare must be
 * called first. prepare installs the view generator, then either requests the config (on API 26+
 * when isShownToday is false) or marks the state complete at once. checkAndShowGuideConfirmDialog
 * throws if prepare never ran, keeps only the latest check while a request is outstanding, and
 * runs the check directly once the state is complete. onConfigResponse stores the server flags,
 * marks completion and runs the queued check on the UI thread. showGuideIfNeeded shows the dialog
 * only when every stored condition allows it and otherwise reports a skip.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 小部件相关API
 *
 */
public class WidgetApi {

    /**
     * FAILURE means prepare has not run; PENDING lasts only inside prepare until a branch is
     * chosen; SUCCESS means a config request is in flight; COMPLETE means checks may run at once.
     */
    private static final int STATE_FAILURE = -1;
    private static final int STATE_PENDING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_COMPLETE = 2;
    private static int guideState = STATE_FAILURE;
    /**
     * A later queued check overwrites an earlier one, and the field is reset to null after the
     * queued check runs.
     */
    private static Runnable pendingAction;

    /**
     * 检测是否弹出引导弹窗
     *
     */
    public static void checkAndShowGuideConfirmDialog(Context context,
                                                      FragmentManager fragmentManager,
                                                      final CheckCallback callback) {
        // Same as the overload below, with a null dialog builder.
        checkAndShowGuideConfirmDialog(context, fragmentManager, callback, null);
    }

    /**
     * 检测是否弹出引导弹窗
     *
     */
    public static void checkAndShowGuideConfirmDialog(Context context,
                                                      FragmentManager fragmentManager,
                                                      final CheckCallback callback,
                                                      @Nullable WidgetGuideDialog.Builder dialogBuilder) {
        // This check comes before the state check, so below API 26 callers get onSkipShow even if
        // prepare never ran.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // API 小于26的，不显示引导弹窗
            Logger.logWarning(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
            return;
        }

        // Fails fast when prepare was never called.
        if (guideState == STATE_FAILURE) {
            throw new IllegalStateException(
                    StringDecoder.decode(""));
        }
        // Example: prepare sets SUCCESS, this call stores the action, the response later sets
        // COMPLETE and runs it. A second call made before the response replaces the first, so only
        // the latest callback gets a result.
        if (guideState != STATE_COMPLETE) {
            pendingAction = () -> showGuideIfNeeded(context, fragmentManager, callback,
                    dialogBuilder);
        } else {
            showGuideIfNeeded(context, fragmentManager, callback, dialogBuilder);
        }
    }

    private static void onConfigResponse(Context context, boolean success, JSONObject json,
                                         VolleyError error) {
        // optBoolean yields false for absent keys. On failure the previously stored flags stay as
        // they were.
        if (success) {
            WidgetSpUtil pref = WidgetSpUtil.getInstance(context);
            pref.recordToday();
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode("") + json);

            boolean guideEnable = json.optBoolean(StringDecoder.decode(""));
            boolean flag = json.optBoolean(StringDecoder.decode(""));

            pref.setGuideEnabled(guideEnable);
            pref.setFlag(flag);
        } else {
            error.printStackTrace();
        }
        // Set on failure too, so a queued check still runs, using the stored preferences.
        guideState = STATE_COMPLETE;
        if (pendingAction != null) {
            // Posted to the UI thread because the check may show a dialog through the
            // FragmentManager; the action is cleared once it has run.
            ThreadUtils.runInUIThread(() -> {
                pendingAction.run();
                pendingAction = null;
            });
        }
    }

    private static void showGuideIfNeeded(Context context, FragmentManager fragmentManager,
                                          final CheckCallback callback,
                                          WidgetGuideDialog.Builder dialogBuilder) {
        WidgetSpUtil pref = WidgetSpUtil.getInstance(context);
        boolean isPrefFlagSet = pref.isFlagSet();
        boolean isGuideEnabled = pref.isGuideEnabled();
        boolean isDialogShown = pref.isDialogShown();
        boolean isCheckedToday = pref.isCheckedToday();

        // All four must allow it: flag not set, guide enabled, dialog not yet shown, not checked
        // today. markToday then makes a second check on the same day skip.
        if (!isPrefFlagSet && isGuideEnabled && !isDialogShown && !isCheckedToday) {
            WidgetGuideDialog.show(fragmentManager, dialogBuilder, callback);
            StatisticsManager.getInstance(context).trackPair(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            pref.markToday();
        } else if (isPrefFlagSet) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (!isGuideEnabled) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (isDialogShown) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (isCheckedToday) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        }
    }

    /**
     * 当调用本方法后，向服务端请求本次要请求的数据。
     *
     */
    public static void prepare(final Context context,
                               IWidgetViewGenerator widgetViewGenerator) {
        // Moving out of FAILURE here means a later check no longer throws.
        guideState = STATE_PENDING;
        setWidgetViewGenerator(widgetViewGenerator);

        // Below API 26 no request is made and checks may run immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.logWarning(NewAppWidget.TAG, StringDecoder.decode(""));
            guideState = STATE_COMPLETE;
            return;
        }

        WidgetSpUtil pref = WidgetSpUtil.getInstance(context);
        // Both the success and the error callbacks of the request end in onConfigResponse, with
        // true or false.
        if (!pref.isShownToday()) {
            guideState = STATE_SUCCESS;
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            new WidgetNetController(context).requestData(
                    response -> onConfigResponse(context, true, response, null),
                    error -> onConfigResponse(context, false, null, error));
        } else {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            // No request is made; checks run at once on the stored preferences.
            guideState = STATE_COMPLETE;
        }
    }

    /**
     * 设置空Widget的点击事件跳转目标Activity。
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> target) {
        // A null target is ignored, keeping any earlier target.
        if (target != null) {
            EmptyWidget.setClickTarget(context, target);
        }
    }

    public static void setWidgetViewGenerator(IWidgetViewGenerator widgetViewGenerator) {
        if (widgetViewGenerator != null) {
            // The adapter forwards each lifecycle call unchanged and maps onWidgetUpdate to
            // generateWidgetView. A null generator leaves the existing listener and callback in
            // place.
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {

                @Override
                public void onDisable(Context context, int widgetType) {
                    widgetViewGenerator.onDisable(context, widgetType);
                }

                @Override
                public void onEnable(Context context, int widgetType) {
                    widgetViewGenerator.onEnable(context, widgetType);
                }

                @Override
                public void onReceive(Context context, Intent intent, int widgetType) {
                    widgetViewGenerator.onReceive(context, intent, widgetType);
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                                     int[] appWidgetIds, int widgetType) {
                    widgetViewGenerator.onUpdate(context, appWidgetManager, appWidgetIds,
                            widgetType);
                }

                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    return widgetViewGenerator.generateWidgetView(context);
                }
            });
            // The same generator also receives EmptyWidget's lifecycle events.
            EmptyWidget.setWidgetCallback(widgetViewGenerator);
        }
    }

    /**
     * A caller either receives onSkipShow from the checks here or has the callback passed to
     * WidgetGuideDialog.show.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
        /**
         * 跳过了引导弹窗
         */
        void onSkipShow();
    }
}
