// Stand-in for the activity-plugin SDK's lifecycle interface (a host activity hands each lifecycle
// call to a plugin object that implements it). The SDK is not served by any registry and put this
// interface under an androidx-looking package that no androidx artifact has.
package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public interface IActivityLifecycle {
    void setActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /** True when the plugin handled the back press. */
    boolean onBackPressed();

    void finish();

    /** The resources the activity should use, given its own. */
    Resources getResources(Resources resources);
}
