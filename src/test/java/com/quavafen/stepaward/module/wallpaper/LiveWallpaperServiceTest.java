/*
 * Checks both things a live wallpaper needs. A package manager query must find
 * LiveWallpaperService declared in this package for the WallpaperService.SERVICE_INTERFACE action.
 * The service, created through Robolectric's lifecycle, must then hand back its own LiveEngine
 * from onCreateEngine.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void wallpaperServiceIsDeclaredAndMakesItsEngine() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);
        // Matched by class name across all resolved entries, so other wallpaper services declared
        // in the package do not make the check fail.
        assertTrue(services.stream().anyMatch(r -> LiveWallpaperService.class.getName().equals(r.serviceInfo.name)));

        // setupService runs onCreate first, so the engine is made by a service in its started
        // state.
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        assertTrue(service.onCreateEngine() instanceof LiveWallpaperService.LiveEngine);
    }
}
