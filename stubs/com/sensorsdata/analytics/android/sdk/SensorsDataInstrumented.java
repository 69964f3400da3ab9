// Stand-in for the Sensors Analytics Android SDK (com.sensorsdata.analytics.android:SensorsAnalyticsSDK),
// which no registry this build reaches serves: the marker annotation its build plugin puts on
// instrumented click handlers.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
