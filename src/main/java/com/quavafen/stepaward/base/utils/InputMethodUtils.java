/*
 * Gets a system service cast to InputMethodManager from the given Activity, then uses reflection
 * on it. It calls a public InputMethodManager method with the decor view's window token and sets a
 * declared field on the manager to null. The attempt runs at most four times and ends after the
 * first pass that reaches the field reset.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InputMethodUtils {

    public static void resetInputMethodManager(Activity activity) {
        if (activity == null) {
            return;
        }

        // The counter is incremented before each test, so the body runs with i = 1, 2, 3 and 4 and
        // the loop exits when i reaches 5.
        int i = 0;

        // 最多尝试4次
        while (++i != 5) {
            try {
                InputMethodManager mInputMethodManager = (InputMethodManager) activity.
                        getSystemService(StringDecoder.decrypt(""));

                if (mInputMethodManager == null) {
                } else {
                    Method takeMethod = InputMethodManager.class.getMethod(StringDecoder.decrypt(""), IBinder.class);
                    if (takeMethod == null) ;
                    else
                        takeMethod.invoke(mInputMethodManager, activity.getWindow().getDecorView().getWindowToken());
                    //反射成员变量
                    Field field = InputMethodManager.class.getDeclaredField(StringDecoder.decrypt(""));
                    if (field == null) {
                    } else {
                        field.setAccessible(true);
                        field.set(mInputMethodManager, null);
                        // The loop breaks only here. A pass that throws, or that finds no manager,
                        // goes on to the next attempt.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
