package enums

import java.io.Serializable

/**
 * Lookups assume entries[i].ordinal == i, which holds for the array of an enum's values in
 * declaration order.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<out E>) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // Check by identity
        return containsEntry(element)
    }

    override fun indexOf(element: E): Int {
        // Check by identity and use .ordinal instead of a list lookup
        return indexOfEntry(element)
    }

    override fun lastIndexOf(element: E): Int {
        // Each entry occurs only once, so the last index is the first index
        return lastIndexOfEntry(element)
    }

    override fun get(index: Int): E {
        // Throws IndexOutOfBoundsException unless 0 <= index < size.
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    fun containsEntry(element: E): Boolean {
        // Check by identity and use .ordinal instead of .indexOf()
        return entries.getOrNull(element.ordinal) === element
    }

    fun indexOfEntry(element: E): Int {
        val ordinal = element.ordinal
        // getOrNull yields null for an ordinal past the end, so a foreign element gives -1 instead
        // of throwing.
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    fun lastIndexOfEntry(element: E): Int {
        return indexOf(element)
    }
}
