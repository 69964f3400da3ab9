/*
 * Resolves string-table indices from JVM metadata protobuf into names. The constructor expands the
 * record list so each string index maps to one record. getString then picks a base string (the
 * record's own, a predefined kotlin name, or the strings array), may cut a substring, swaps one
 * character and applies the record's operation. isLocalClassName checks the local-name set, and
 * getQualifiedClassName returns getString's result unchanged.
 */
package unnamed

import java.util.ArrayList

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

class NameResolverImpl(
    val types: JvmProtoBuf.StringTableTypes,
    strings: Array<String>
) : NameResolver {

    private val strings: Array<String>
    private val local_name: Set<Int>
    private val records: kotlin.collections.List<JvmProtoBuf.StringTableTypes.Record>

    init{
        this.strings = strings
        local_name = if (types.localNameList.isEmpty()){
            emptySet()
        } else {
            types.localNameList.toSet()
        }
        // Each record covers range consecutive string indices, so it is added range times; records
        // [A range 2, B range 1] become [A, A, B], and index 2 resolves through B. A range of 0 or
        // below adds nothing.
        records = run {
            val list = ArrayList<JvmProtoBuf.StringTableTypes.Record>()
            types.recordList.apply {
                // This capacity is only a lower bound, since ranges can exceed 1; trimToSize below
                // drops any spare room.
                list.ensureCapacity(size)
                for (record in this){
                    val range: Int = record.range
                    for (j in 0 until range) {
                        list.add(record)
                    }
                }
            }
            list.trimToSize()
            list
        }
    }

    /**
     * An index outside the expanded records list throws from the list lookup; strings is read at
     * the same index when the record has no usable string of its own.
     */
    override fun getString(index: Int): String {
        val record: JvmProtoBuf.StringTableTypes.Record = records[index]
        var s = if (record.hasString()) record.getString() else if (record.hasPredefinedIndex()) {
            val lastIndex = predefinedStrings.size - 1
            val predefinedIndex: Int = record.getPredefinedIndex()
            // A predefined index outside 0..lastIndex falls back to the strings array instead of
            // failing; index 8, for example, yields kotlin/Int.
            if (predefinedIndex >= 0 && predefinedIndex <= lastIndex) {
                predefinedStrings[record.getPredefinedIndex()]
            } else {
                strings[index]
            }
        } else {
            strings[index]
        }
        // Only the first two entries are used, as begin and end; if they are out of order or past
        // the string's length, the string is kept whole.
        if (record.substringIndexCount >= 2) {
            val substringIndexList: List<Int> = record.getSubstringIndexList()
            val begin: Int = substringIndexList[0]
            val end: Int = substringIndexList[1]
            if (begin in 0..end && end <= s.length) {
                s = s.substring(begin, end)
            }
        }
        // The first two entries are character codes: every occurrence of the first is replaced by
        // the second.
        if (record.replaceCharCount >= 2) {
            val replaceCharList: List<Int> = record.getReplaceCharList()
            s = s.replace(
                replaceCharList[0].toChar(),
                replaceCharList[1].toChar(),
                false
            )
        }
        when (record.getOperation()) {
            JvmProtoBuf.StringTableTypes.Record.Operation.NONE -> {}
            JvmProtoBuf.StringTableTypes.Record.Operation.INTERNAL_TO_CLASS_ID -> s =
                s.replace('$', '.', false)
            // A descriptor such as La/B$C; loses its first and last characters, then '$' becomes
            // '.', giving a/B.C.
            JvmProtoBuf.StringTableTypes.Record.Operation.DESC_TO_CLASS_ID -> {
                if (s.length >= 2) {
                    s = s.substring(1, s.length - 1)
                }
                s = s.replace('$', '.', false)
            }
            else -> {}
        }
        return s
    }

    /**
     * Membership is tested against the indices from localNameList, collected once in the
     * constructor.
     */
    override fun isLocalClassName(index: Int): Boolean {
        return local_name.contains(index)
    }

    override fun getQualifiedClassName(index: Int): String {
        return getString(index)
    }
    companion object {
        /**
         * Joins the characters into the package prefix that starts each predefined name.
         */
        private val KOTLIN_PREFIX =
            listOf('k', 'o', 't', 'l', 'i', 'n').joinToString("")

        private val predefinedStrings: List<String>

        private val predefinedIndexMap: Map<String,Int>

        init {
            predefinedStrings = listOf(
                KOTLIN_PREFIX + "/Any",
                KOTLIN_PREFIX + "/Nothing",
                KOTLIN_PREFIX + "/Unit",
                KOTLIN_PREFIX + "/Throwable",
                KOTLIN_PREFIX + "/Number",
                KOTLIN_PREFIX + "/Byte",
                KOTLIN_PREFIX + "/Double",
                KOTLIN_PREFIX + "/Float",
                KOTLIN_PREFIX + "/Int",
                KOTLIN_PREFIX + "/Long",
                KOTLIN_PREFIX + "/Short",
                KOTLIN_PREFIX + "/Boolean",
                KOTLIN_PREFIX + "/Char",
                KOTLIN_PREFIX + "/CharSequence",
                KOTLIN_PREFIX + "/String",
                KOTLIN_PREFIX + "/Comparable",
                KOTLIN_PREFIX + "/Enum",
                KOTLIN_PREFIX + "/Array",
                KOTLIN_PREFIX + "/ByteArray",
                KOTLIN_PREFIX + "/DoubleArray",
                KOTLIN_PREFIX + "/FloatArray",
                KOTLIN_PREFIX + "/IntArray",
                KOTLIN_PREFIX + "/LongArray",
                KOTLIN_PREFIX + "/ShortArray",
                KOTLIN_PREFIX + "/BooleanArray",
                KOTLIN_PREFIX + "/CharArray",
                KOTLIN_PREFIX + "/Cloneable",
                KOTLIN_PREFIX + "/Annotation",
                KOTLIN_PREFIX + "/collections/Iterable",
                KOTLIN_PREFIX + "/collections/MutableIterable",
                KOTLIN_PREFIX + "/collections/Collection",
                KOTLIN_PREFIX + "/collections/MutableCollection",
                KOTLIN_PREFIX + "/collections/List",
                KOTLIN_PREFIX + "/collections/MutableList",
                KOTLIN_PREFIX + "/collections/Set",
                KOTLIN_PREFIX + "/collections/MutableSet",
                KOTLIN_PREFIX + "/collections/Map",
                KOTLIN_PREFIX + "/collections/MutableMap",
                KOTLIN_PREFIX + "/collections/Map.Entry",
                KOTLIN_PREFIX + "/collections/MutableMap.MutableEntry",
                KOTLIN_PREFIX + "/collections/Iterator",
                KOTLIN_PREFIX + "/collections/MutableIterator",
                KOTLIN_PREFIX + "/collections/ListIterator",
                KOTLIN_PREFIX + "/collections/MutableListIterator"
            )

            val iterable: Iterable<IndexedValue<String>> = predefinedStrings.withIndex()
            // Reverse lookup from each predefined name to its position in predefinedStrings.
            predefinedIndexMap = iterable.associateBy({ it.value }, { it.index })
        }
    }
}
