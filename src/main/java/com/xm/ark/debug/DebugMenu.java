/*
 * Asks for a runtime permission and, once it is granted, builds and shows a debug panel. The panel
 * joins the device-information group and the editable-settings group with three entries that open
 * the ad log, ad show and show-check pages. If the user refuses, only a toast appears. The whole
 * flow starts from showMenu.
 */
package com.xm.ark.debug;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugPanel;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * Holds the activity that shows the permission prompt and every page opened from the panel.
 */
public class DebugMenu {

    private final Activity activity;

    /**
     * Stays null until a permission grant. Each later grant replaces it with a newly built panel.
     */
    private DebugPanel menuModel;

    public DebugMenu(Activity activity) {
        this.activity = activity;
    }

    public void showMenu() {
        // The rationale callback always continues the request instead of explaining first. theme
        // applies ScreenUtils.setFullScreen to the activity PermissionUtils uses for the prompt.
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        // Both groups are built at grant time, so their values reflect the device
                        // at that moment rather than when DebugMenu was constructed.
                        DebugModel debugModel = InformationDisplay.buildDebugModel(activity);
                        DebugModel editModel = InformationEdit.buildEditModel(activity);
                        // The order of appendDebugModel calls is the order of panel entries: ad
                        // log, information, edit, ad show, then show check. Each action entry
                        // creates a new page object every time it is tapped.
                        menuModel = DebugTools.with(AdSdkFacade.getApplication())
                                .appendDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openAdLogDebug()))
                                .appendDebugModel(debugModel)
                                .appendDebugModel(editModel)
                                .appendDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openAdShowDebug()))
                                .appendDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> openCheckShowDebug()));
                        menuModel.show();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> denied, @NonNull List<String> deniedForever) {
                        // Temporary and permanent denials are handled the same way, and the panel
                        // is never built.
                        ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
                    }

                    // These helpers live inside the anonymous callback so the lambdas above can
                    // call them. Each one binds its page to the outer activity.
                    private void openAdShowDebug() {
                        new AdShowDebug(activity).show3();
                    }

                    private void openAdLogDebug() {
                        new ADLogPageDebug(activity).show();
                    }

                    private void openCheckShowDebug() {
                        new CheckShowDebug(activity).showCheckPage();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
