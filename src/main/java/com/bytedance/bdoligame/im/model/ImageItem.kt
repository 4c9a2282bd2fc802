/*
 * size is kept only as the Float fileSize; pos and isSelected can change, and isSelected starts
 * false.
 */
package com.bytedance.bdoligame.im.model

/**
 * One image of the device's gallery as the album lists it. pos is its place in the list shown,
 * isSelected whether the user picked it.
 */
class ImageItem(
    val displayName: String?,
    val filePath: String,
    size: Long,
    val dateModified: Long,
    val width: Int,
    val height: Int,
    var pos: Int
) {
    val fileSize: Float = size.toFloat()
    var isSelected = false
}
