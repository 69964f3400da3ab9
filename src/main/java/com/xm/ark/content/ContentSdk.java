/*
 * Static, one-time setup of and access to the content SDK. init runs at most once per process and
 * only in the main process. It sets the initialized flag, checks the debug environment,
 * initializes modules, sets debug logging from the params, creates the real ContentApi and updates
 * the network controller. Until init has done this, api() logs an error and returns a new
 * NoOpContentApi on each call.
 */
package com.xm.ark.content;

import android.app.Application;

import androidx.annotation.NonNull;

import com.content.ContentApiImpl;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.content.base.ContentLog;
import com.xm.ark.content.base.ContentParams;
import com.xm.ark.content.base.module.Module;
import com.xm.ark.content.base.network.ContentNetworkController;
import com.obraren.step_obraren.StringDecoder;

public final class ContentSdk {

    /**
     * Null until init reaches the assignment; api() checks it on every call.
     */
    private static ContentApi contentApi;
    private static boolean initialized;

    private ContentSdk() {
        // Throwing here makes even reflective construction fail, so the class is only ever used
        // through its static members.
        throw new RuntimeException(ContentSdk.class.getSimpleName() + StringDecoder.decode(""));
    }

    @NonNull
    public static String getVersionName() {
        return StringDecoder.decode("");
    }

    public static int getVersionCode() {
        return 220;
    }

    @NonNull
    public static ContentApi api() {
        if (contentApi == null) {
            ContentLog.e(StringDecoder.decode(""));
            return new ContentApi.NoOpContentApi();
        }
        return contentApi;
    }

    private static void checkDebugEnvironment() {
        if (!ContentLog.isDebug()) {
            return;
        }

        // Only in debug mode: the ad SDK must be initializing or initialized, otherwise init is
        // aborted by a RuntimeException.
        if (!AdSdkFacade.isInitInProgress() && !AdSdkFacade.isSdkInitialized()) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else {
            // 校验基础SDK版本
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            int sdkVersionCode = service.getSDKVersionCode();
            // For example, a base SDK reporting 22401 throws, while 22402 passes.
            if (sdkVersionCode < 22402) {
                ContentLog.notSupport(StringDecoder.decode(""));
                throw new RuntimeException(StringDecoder.decode(""));
            }
        }
    }

    public static void init(Application application, ContentParams contentParams) {
        if (initialized) {
            ContentLog.e(StringDecoder.decode(""));
            return;
        }

        if (!AdSdkFacade.isMainProcess(application)) {
            ContentLog.e(StringDecoder.decode(""));
            return;
        }

        // Set before the remaining steps, so a repeated call returns early even while setup is
        // still running.
        initialized = true;

        // This check reads ContentLog.isDebug before the debug flag is set from contentParams
        // below, so it reflects the logging state already in place.
        checkDebugEnvironment();

        Module.init(application, contentParams);

        // A null contentParams turns debug logging off.
        ContentLog.debug(contentParams != null && contentParams.isDebug());

        contentApi = new ContentApiImpl();

        ContentNetworkController.update(application);
    }
}
