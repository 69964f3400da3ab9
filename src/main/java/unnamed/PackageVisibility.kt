package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility(
    "package", false
) {
    override val internalDisplayName: String
        get() = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.oO000O

    /**
     * Returns 0 for itself and 1 when Visibilities.o0Oo0OO0 accepts the argument, otherwise -1; it
     * never returns null.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) return 0
        if (Visibilities.o0Oo0OO0(visibility)) {
            return 1
        }
        return -1
    }
}
