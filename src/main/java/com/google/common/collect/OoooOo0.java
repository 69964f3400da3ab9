/*
 * Decides whether an iterable is already ordered by a given comparator. o0O00O finds a SortedSet's
 * effective comparator and uses natural ordering when the set has none. O0OO0o compares the result
 * with the comparator it is given.
 */
package com.google.common.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.Comparator;
import java.util.SortedSet;

@GwtCompatible
final class OoooOo0 {

    // Returns the set's comparator, or the natural ordering when the set has none.
    public static <E> Comparator<? super E> o0O00O(SortedSet<E> sortedSet) {
        Comparator<? super E> comparator = sortedSet.comparator();
        if (comparator == null) {
            return Ordering.natural();
        }
        return comparator;
    }

    /**
     * Returns true only when the iterable is a SortedSet or SortedIterable whose effective
     * comparator equals the given one. Any other iterable gives false even if its elements happen
     * to be in order. Null for either argument makes checkNotNull throw.
     */
    public static boolean O0OO0o(Comparator<?> comparator, Iterable<?> iterable) {
        Comparator comparatorOrNatural;
        Preconditions.checkNotNull(comparator);
        Preconditions.checkNotNull(iterable);
        if (iterable instanceof SortedSet) {
            // A SortedSet with a null comparator counts as naturally ordered, so passing
            // Ordering.natural() matches it.
            comparatorOrNatural = o0O00O((SortedSet) iterable);
        } else if (iterable instanceof SortedIterable) {
            comparatorOrNatural = ((SortedIterable) iterable).comparator();
        } else {
            return false;
        }
        return comparator.equals(comparatorOrNatural);
    }
}
