/*
 * Gives clearCache an empty default, so implementers override it only when they have a cache.
 */
package u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa6.u5965u672fu4e0au6765u80afu5fb7u57fa3

/** A page that keeps a cache of its own. */
interface u5965u672fu4e0au6765u80afu5fb7u57fa12 {
    fun clearCache() {}
}
