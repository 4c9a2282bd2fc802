/*
 * Reports a category disk read failure to the reader's callback with code 1.
 */
package com.bytedance.bdoligame.feed.model

internal class DiskErrorNotifier(
    private val owner: CategoryDiskReader
) : Runnable {
    override fun run() {
        owner.callback?.acceptAt(1, "read disk error")
    }
}
