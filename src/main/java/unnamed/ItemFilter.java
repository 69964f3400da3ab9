/*
 * Single-method test over a non-null LayoutWrapper, usable as a lambda target.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemFilter {
    boolean test(@NonNull LayoutWrapper w);
}
