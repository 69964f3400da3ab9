/*
 * Callback that receives a non-null LayoutWrapper once its payload is ready.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DataCallback {

    void onPayloadReady(@NonNull LayoutWrapper wrapper);
}
