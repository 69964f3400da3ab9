/*
 * Extension functions on GeneratedMessageLite.ExtendableMessage that return null instead of
 * calling getExtension when the extension is absent or the index is too large.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * Bounded by getExtensionCount; with two elements, index 1 returns the second element and index 2
 * returns null.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionAt(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? =
    if (index < getExtensionCount(extension)) getExtension(extension, index) else null

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? =
    if (hasExtension(extension)) getExtension(extension) else null
