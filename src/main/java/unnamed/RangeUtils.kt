/*
 * Both ends are included: range(1, 3) holds 1, 2 and 3.
 */
package unnamed

/**
 * Closed integer ranges.
 */
object RangeUtils {
    @JvmStatic
    fun range(from: Int, to: Int): IntRange = from..to
}
