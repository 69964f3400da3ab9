/*
 * Implements ActivityCallback with an onActivityReady hook whose body is empty.
 */
package unnamed;

import android.app.Activity;

public class ActivityLifecycleHook implements ActivityCallback {

    @Override
    public void onActivityReady(Activity activity) {
        //根据自己项目的情况自行编写
    }
}
