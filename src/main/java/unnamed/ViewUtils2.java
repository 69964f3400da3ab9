/*
 * Stateless static helpers for view code. The Activity lookup walks through ContextWrapper base
 * contexts up to a depth limit and falls back to BasePopupSDK's top activity when none is found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

import razerdp.basepopup.BasePopupSDK;

public class ViewUtils2 {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isDrawableEmpty(Drawable drawable) {
        // A fully transparent ColorDrawable counts as empty, as null does, but other drawables
        // count as non-empty even when they draw nothing.
        return drawable == null || (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == Color
                .TRANSPARENT);
    }

    public static int clamp(int value, int min, int max) {
        // When min exceeds max, min wins; for example, clamp(5, 10, 3) gives max(10, min(5, 3)) =
        // 10.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Returns the same view so callers can chain it. Null is passed straight back, and a parent
     * that is not a ViewGroup is left untouched.
     */
    public static View removeFromParent(View child) {
        if (child == null) {
            return child;
        }
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        return child;
    }

    /**
     * depth limits unwrapping; with depth 0, the given context and its first base context are
     * checked before the fallback. A base context that is not a ContextWrapper also ends the loop
     * and falls back.
     */
    public static Activity getActivity(Context context, int depth) {

        if (context instanceof Activity) {
            return (Activity) context;
        }
        for (int i = 0; context instanceof ContextWrapper; i++) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (i > depth) {
                return BasePopupSDK.getInstance().getTopActivity();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return BasePopupSDK.getInstance().getTopActivity();
    }
}
