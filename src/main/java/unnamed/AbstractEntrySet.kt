/*
 * Base for entry sets where contains is final and delegates to matchesEntry; subclasses must
 * implement matching and removal.
 */
package unnamed

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E> {

    constructor() : super()

    final override operator fun contains(element: E): Boolean {
        return matchesEntry(element)
    }

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean

    abstract override fun remove(element: E): Boolean

}
