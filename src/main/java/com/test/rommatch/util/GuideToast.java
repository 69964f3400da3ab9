/*
 * Shows permission-guide toasts using RomPermissionManager's context and repeats them on the main
 * looper until cancelled. scheduleGuide posts a show task that first runs after 1.6 s and then
 * reposts itself about every 5 s. It also posts a dismiss task that calls cancelGuide after 60 s.
 * showGuideOnce throttles real shows to one per 5 s. All methods share static state: the handler,
 * both runnables, the cancelled flag checked by showGuideOnce, showCenteredToast and
 * scheduleHintHtml, and the pending and dismissed flags that gate scheduleHintHtml.
 */
package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.rommatch.R;
import com.test.rommatch.view.GuideToastView;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AppInfoUtils;
import unnamed.PermissionResources;

public class GuideToast {

    private static Handler handler;
    private static Runnable showTask;
    private static Runnable dismissTask;
    /**
     * Set by cancelGuide and cleared only by the static initializer or when scheduleGuide starts a
     * new cycle.
     */
    private static boolean cancelled;

    /**
     * Created once from the manager's context when the class loads, so that context must be
     * available before GuideToast is first used.
     */
    private static Toast guideToast = new Toast(RomPermissionManager.getInstance().getContext());
    private static Toast currentToast;
    /**
     * Wall-clock time of the last guide show, used to enforce the 5000 ms gap.
     */
    private static long lastShowTime;
    private static boolean dismissed;
    /**
     * Together with dismissed, decides whether scheduleHintHtml posts a hint; resetState clears
     * both flags.
     */
    private static boolean hasPendingGuide = false;

    static {
        guideToast.setView(
                new GuideToastView(RomPermissionManager.getInstance().getContext())
                        .setLogo(AppInfoUtils.getAppIcon(RomPermissionManager.getInstance().getContext(), RomPermissionManager.getInstance().getContext().getPackageName()))
        );
        guideToast.setDuration(Toast.LENGTH_LONG);
        cancelled = false;
    }

    public static void showDelayed(CharSequence text) {
        scheduleGuide(text, false);
    }

    public static void resetState() {
        hasPendingGuide = false;
        dismissed = false;
    }

    public static void markDismissed() {
        dismissed = true;
    }

    public static void showLongToast(CharSequence text) {
        showCenteredToast(text, Toast.LENGTH_LONG);
    }

    public static void showGuideOnce(CharSequence text, boolean show) {
        if (RomPermissionManager.getInstance().getContext() == null) return;
        if (cancelled) return;

        long now = System.currentTimeMillis();
        // Calls within 5000 ms of the last show are ignored; for example, a show at t=0 blocks a
        // call at t=4999 but not one at t=5001.
        if (now - lastShowTime > 5000) {
            lastShowTime = now;
            // A text equal to the decoded marker moves the view to its next step instead of
            // replacing its text and layout.
            if (StringDecoder.decode("").equals(text.toString())) {
                ((GuideToastView) guideToast.getView()).showNextStep();
            } else {
                ((GuideToastView) guideToast.getView()).setPermissionText(text);
                ((GuideToastView) guideToast.getView()).showLayout(show);
            }
            // Places the toast 140 dp below the top edge, converted with the current display
            // density.
            int y = ScreenUtil.dpToPx(140);
            guideToast.setGravity(Gravity.TOP, 0, y);
            currentToast = guideToast;
            currentToast.show();
        }
    }

    public static void scheduleGuide(final CharSequence text, final boolean show) {
        cancelled = false;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Removes a show task still pending from an earlier call, so only the new task keeps
        // reposting.
        handler.removeCallbacks(showTask);
        showTask = null;
        if (showTask == null) {
            showTask = new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        showGuideOnce(text, show);
                        // Reposts every 5050 ms, just above the 5000 ms throttle, so each repeat
                        // is allowed to show.
                        handler.postDelayed(showTask, 5050);
                    }
                }
            };
        }
        // Built only when missing; cancelGuide resets it to null.
        if (dismissTask == null) {
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    cancelGuide();
                }
            };
        }
        // The first show comes after 1600 ms, and the dismiss task ends the whole cycle through
        // cancelGuide after 60000 ms.
        handler.postDelayed(showTask, 1600);
        handler.postDelayed(dismissTask, 60000);
    }

    public static void showGuideToast(CharSequence text) {
        showGuideOnce(text, false);
    }

    public static void showCenteredToast(CharSequence text, int duration) {
        if (RomPermissionManager.getInstance().getContext() == null) return;
        if (cancelled) return;

        // Inflated fresh with no parent, so each call builds and shows its own centered toast
        // rather than reusing the guide toast.
        View view = LayoutInflater.from(RomPermissionManager.getInstance().getContext())
                .inflate(R.layout.toast_mine_sync, null);
        ((TextView) view.findViewById(R.id.tv_message)).setText(text);

        Toast toast = new Toast(RomPermissionManager.getInstance().getContext());
        WindowManager wm = (WindowManager) RomPermissionManager.getInstance()
                .getContext().getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getHeight();

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static void showLayoutToast() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (RomPermissionManager.getInstance().getContext() == null) return;

                // The layout is chosen by PermissionResources from the manager's fallback code.
                int layoutId = PermissionResources.getToastLayout(RomPermissionManager.getInstance().getFallbackCode());
                View view = LayoutInflater.from(RomPermissionManager.getInstance().getContext())
                        .inflate(layoutId, null);

                // Sizes the root to the full screen width and to 100 px more than the screen
                // height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ScreenUtil.getScreenWidth(),
                        ScreenUtil.getScreenHeight() + 100);
                view.findViewById(R.id.root).setLayoutParams(params);
                view.requestLayout();

                Toast toast = new Toast(RomPermissionManager.getInstance().getContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);

                // Hides the guide toast first so it does not show over the full-screen layout.
                guideToast.cancel();
                toast.show();
            }
        });
    }

    public static void cancelGuide() {
        // Callbacks are removed only when both the handler and the show task exist. The fields are
        // then cleared and cancelled is set, so a show task that still runs sees the flag and
        // stops reposting.
        if (handler != null && showTask != null) {
            handler.removeCallbacks(dismissTask);
            handler.removeCallbacks(showTask);
        }
        dismissTask = null;
        handler = null;
        showTask = null;
        cancelled = true;
    }

    public static void scheduleHintHtml(boolean isTrigger) {
        if (cancelled) return;
        // A trigger call arms the hint, and later non-trigger calls post it only while it stays
        // armed and not dismissed.
        if (isTrigger) {
            hasPendingGuide = true;
        }
        if (!hasPendingGuide) return;
        if (dismissed) return;

        String msg;
        // The message is picked by ROM type: the app-name form first, then the accessibility form
        // on ROMs that support it, otherwise the default app-name form. Each form is built around
        // the fallback permission label.
        if (RomChecker.usesAppNameGuide()) {
            msg = StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("")
                    + RomPermissionManager.getInstance().getContext().getResources().getString(R.string.app_name)
                    + StringDecoder.decode("");
        } else if (RomChecker.isAccessibilityRom() && RomChecker.supportsAccessibilityGuide()) {
            msg = StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("")
                    + RomPermissionManager.getInstance().getContext().getResources().getString(R.string.accessibility_name)
                    + StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("");
        } else {
            msg = StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("")
                    + PermissionResources.getPermissionLabel(RomPermissionManager.getInstance().getFallbackCode())
                    + StringDecoder.decode("")
                    + RomPermissionManager.getInstance().getContext().getResources().getString(R.string.app_name)
                    + StringDecoder.decode("");
        }

        // Recreated here because cancelGuide nulls the handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final String content = msg;
        // The HTML is parsed only when this task runs 1600 ms later, and it goes through
        // showGuideOnce, so the 5 s throttle and the cancelled check still apply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideToast(Html.fromHtml(content));
            }
        }, 1600);
    }
}
