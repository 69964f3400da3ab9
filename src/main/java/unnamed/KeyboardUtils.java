/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager. A
 * delayed variant posts the show request to the view's message queue.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法工具类，可以延迟展开，输入法收起
 */
public class KeyboardUtils {

    /**
     * 延迟展开输入法
     */
    public static void showKeyboardDelayed(View mEditText, long mTime) {
        // A null view is ignored here, unlike in showKeyboard.
        if(mEditText == null) {
            return;
        }
        // The Runnable runs after mTime milliseconds on the thread that owns the view's handler.
        mEditText.postDelayed(new Runnable() {

            @Override
            public void run() {
                showKeyboard(mEditText);

            }
        }, mTime);

    }

    /**
     * 展开软键盘
     */
    public static void showKeyboard(View mEditText){
        // The view must be non-null. Nothing here catches the exception that a null view throws.
        InputMethodManager inputManager = (InputMethodManager) mEditText
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if(inputManager != null){
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);

        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideKeyboard(View mEditText) {
        // Any exception, including one from a null view, is caught and printed.
        try {
            InputMethodManager inputManager = (InputMethodManager) mEditText
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Flag 0 hides the keyboard however it was shown. The window token comes from the
                // view's current window.
                inputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
