/*
 * Declares a single hook that receives the Application for startup setup.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer {
   void init(Application application);
}
