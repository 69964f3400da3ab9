/*
 * Exposes a Kotlin compiler type for an object, and implementations must not return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasKotlinType {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.KotlinType getType();
}
