/*
 * Looks up a class by a decoded name and reports the version returned by one of its methods as a
 * notice.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectionCheck extends CheckNode {

    ReflectionCheck(CheckNode parent) {
        super(parent);
    }

    @Override
    String getName() {
        return StringDecoder.decode("");
    }

    @Override
    String getSuffix() {
        return StringDecoder.decode("");
    }

    @Override
    public void runCheck(Context context) {
        Class<?> refl;
        try {
            // When the class is missing, a notice with the name and suffix is added and no warning
            // follows.
            refl = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            reportNotice(getName());
            return;
        }

        try {
            // The class object is passed as receiver, which Java ignores for a static method.
            // Reflection failures skip only the notice.
            Method m = refl.getDeclaredMethod(StringDecoder.decode(""));
            Object version = m.invoke(refl);
            addNotice(getName(), (String) version);
        } catch (NoSuchMethodException ignored) {
            // ignored
        } catch (IllegalAccessException ignored) {
            // ignored
        } catch (InvocationTargetException ignored) {
            // ignored
        }

        // Runs whenever the class was found, even if reading the version failed.
        reportWarning(getWarningText());
    }

    String getWarningText() {
        return StringDecoder.decode("");
    }

}
