/*
 * Keeps one process-wide set of Int ids, backed by a ConcurrentHashMap so threads can add and read
 * ids concurrently.
 */
package com.bytedance.android.feedayers

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object ItemIdRegistry {
    @JvmField
    val ids: MutableSet<Int> = Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>())
}
