package enums

/**
 * Returns a new [EnumEntries] instance backed by the given `entries` array.
 *
 * The resulting instance contains the same elements in the same order as `entries`.
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
