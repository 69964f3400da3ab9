/*
 * ARouter provider contract with a no-argument prepare step and a setup step that takes a Context
 * and an ActivityFilter.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceProvider extends IProvider {
    void prepare();

    void setup(Context context, ActivityFilter activityFilter);

}
