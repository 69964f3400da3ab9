/*
 * bindButtons empties the given container and rebuilds one view per button, remembering the
 * container so release can empty it later. Calling bindButtons again replaces the whole set.
 * release removes the views and drops the container reference.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

/** Puts a web page's action-bar buttons into the action bar's menu container; a click runs the button's JS callback in the page. */
public class ActionBarButtonController {

    private final Context context;
    /**
     * Set only by bindButtons and cleared by release, so calling release before any bind does
     * nothing.
     */
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void bindButtons(ActionBarButtonList list, ViewGroup container, final WebView webView) {
        if (container == null) {
            return;
        }
        this.container = container;
        // Old buttons are removed before the list is checked, so binding null or an empty list
        // clears the bar.
        container.removeAllViews();
        if (list == null || list.getButtons() == null) {
            return;
        }
        // 8dp of horizontal padding, converted to pixels once for all buttons; at density 3 this
        // is 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        for (final ActionBarButtonList.ActionBarButton button : list.getButtons()) {
            if (button == null) {
                continue;
            }
            View view;
            // An icon is used only when the image loader is ready. Otherwise the button falls back
            // to its text even if it has an icon, and a null text gives a blank TextView.
            if (!TextUtils.isEmpty(button.getIcon()) && ImageLoader.getInstance().isInited()) {
                ImageView imageView = new ImageView(context);
                // The image loads asynchronously into the view, so the button may show empty at
                // first.
                ImageLoader.getInstance().displayImage(button.getIcon(), imageView);
                view = imageView;
            } else {
                TextView textView = new TextView(context);
                textView.setText(button.getText());
                textView.setGravity(Gravity.CENTER);
                view = textView;
            }
            view.setPadding(padding, 0, padding, 0);
            // Each click runs the button's callback string in the page as given and ignores the
            // result; nothing runs if the WebView is null or the callback is empty.
            view.setOnClickListener(v -> {
                if (webView != null && !TextUtils.isEmpty(button.getCallback())) {
                    webView.evaluateJavascript(button.getCallback(), null);
                }
            });
            // Each button is as wide as its content plus padding and fills the container's height.
            container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
