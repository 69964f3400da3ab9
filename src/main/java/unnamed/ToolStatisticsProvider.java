/*
 * ARouter provider contract that adds an initialize step taking a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ToolStatisticsProvider extends IProvider {


    void initialize(Context context);
}
