/*
 * Checks LiveWallpaperService in two steps. First, the manifest must declare it in this package
 * for the wallpaper service action, and it must make a LiveEngine. Then one frame drawn by the
 * engine's SurfaceViewTemplate must lock a canvas from the surface holder and post back exactly
 * that canvas. The template's holder, canvas and Lottie drawable are set by reflection, since no
 * real surface exists under Robolectric.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.airbnb.lottie.LottieDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void wallpaperServiceIsDeclaredAndMakesItsEngine() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the services in the app's package that handle the wallpaper action; Robolectric
        // answers from the manifest the test runs with.
        List<ResolveInfo> services = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertTrue(services.stream().anyMatch(r -> LiveWallpaperService.class.getName().equals(r.serviceInfo.name)));

        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        assertTrue(service.onCreateEngine() instanceof LiveWallpaperService.LiveEngine);
    }

    /** An animation frame is drawn on the canvas it locks, and that canvas is posted. */
    @Test
    public void animationFramePostsTheCanvasItLocked() {
        Canvas locked = new Canvas();
        List<Canvas> posted = new ArrayList<>();
        // Stub holder: both lockCanvas forms return the same locked canvas, and
        // unlockCanvasAndPost records what it is given, so the test can see which canvas was
        // posted. The other methods do nothing.
        SurfaceHolder holder = new SurfaceHolder() {
            public Canvas lockCanvas() { return locked; }
            public Canvas lockCanvas(Rect dirty) { return locked; }
            public void unlockCanvasAndPost(Canvas canvas) { posted.add(canvas); }
            public void addCallback(Callback callback) { }
            public void removeCallback(Callback callback) { }
            public boolean isCreating() { return false; }
            public void setType(int type) { }
            public void setFixedSize(int width, int height) { }
            public void setSizeFromLayout() { }
            public void setFormat(int format) { }
            public void setKeepScreenOn(boolean screenOn) { }
            public Rect getSurfaceFrame() { return new Rect(); }
            // Returns null, as no surface exists in the test.
            public Surface getSurface() { return null; }
        };
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        // SurfaceViewTemplate is an inner class of LiveEngine, so it is built on the engine
        // instance with engine.new.
        LiveWallpaperService.LiveEngine.SurfaceViewTemplate template = engine.new SurfaceViewTemplate(service);
        ReflectionHelpers.setField(template, "holder", holder);
        // A different canvas is put in the canvas field, so the single posted canvas can only be
        // the one lockCanvas returned, not this field value.
        ReflectionHelpers.setField(template, "canvas", new Canvas());
        // A blank LottieDrawable gives drawFrame something to draw without loading any animation.
        ReflectionHelpers.setField(template, "lottieDrawable", new LottieDrawable());

        // drawFrame is reached from outside its class, so it is called by name through reflection.
        ReflectionHelpers.callInstanceMethod(template, "drawFrame");

        // Exactly one post, and of the locked canvas: no post, or a post of the field's canvas,
        // fails.
        assertEquals(Collections.singletonList(locked), posted);
    }
}
