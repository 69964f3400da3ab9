/*
 * Checks the ad modules listed in CheckAdType against their version constants, which are read by
 * reflection from the class each entry names. isApplicable stops at the first installed module
 * whose version code is below its minimum, shows the message as toasts and schedules an
 * ErrorRunnable that throws ten seconds later. runCheck adds each module's version name as a
 * notice and gathers missing modules into one result.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

class AdVersionCheck extends CheckNode {

    /**
     * All enum constants in declaration order, so modules are checked in that order.
     */
    private final List<CheckAdType> adTypes = Arrays.asList(CheckAdType.values());

    AdVersionCheck(CheckNode parent) {
        super(parent);
    }

    @Override
    public boolean isApplicable(Context context) {
        for (CheckAdType check : adTypes) {
            // A null result means the class or its fields could not be read; that module is
            // skipped here.
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(check.getFileName());
            if (versionInfo != null) {
                // Only a code strictly below the minimum counts: with a minimum of 5, a module at
                // 5 passes and one at 4 fails.
                if (versionInfo.code < check.getMinVersionCode()) {
                    String name = check.getName();
                    String message = StringDecoder.decode("") + name + StringDecoder.decode("") + check.getVersion();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    // After 10,000 ms the runnable throws VersionAccessError on the UI thread.
                    ThreadUtils.runInUIThreadDelayed(new ErrorRunnable(message), 10_000L);
                    // Returns at the first outdated module, so later modules are not checked in
                    // this call.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    String getName() {
        return null;
    }

    @Override
    public void runCheck(Context context) {
        StringBuilder builder = new StringBuilder();
        for (CheckAdType check : adTypes) {
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(check.getFileName());
            String name = check.getName() + StringDecoder.decode("");
            // A missing module gets a notice and is appended to builder with a trailing comma.
            if (versionInfo == null) {
                reportNotice(name);
                builder.append(StringDecoder.decode(""));
                builder.append(name);
                builder.append(',');
            } else {
                addNotice(name, versionInfo.getName());
            }
        }
        // An empty builder means every module was found, giving result code 100; otherwise the
        // code is -1 and substring cuts the last comma, so missing A and B yield text for A, a
        // comma, then text for B.
        if (TextUtils.isEmpty(builder)) {
            addResult(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            addResult(StringDecoder.decode(""), -1, builder.substring(0, builder.length() - 1));
        }
    }

}
