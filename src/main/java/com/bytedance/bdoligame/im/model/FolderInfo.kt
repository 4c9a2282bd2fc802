/*
 * Holds one image folder: its name, cover path and images. Two folders are equal by value across
 * all three fields.
 */
package com.bytedance.bdoligame.im.model

class FolderInfo(
        val name: String,
        val coverPath: String,
        val imgList: List<ImageItem>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is FolderInfo) {
            // imgList uses List equality, so element order and each ImageItem's equals decide the
            // result.
            return name == other.name &&
                    coverPath == other.coverPath &&
                    imgList == other.imgList
        }
        return false
    }

    override fun hashCode(): Int {
        // Mixes the same three fields with 31 so equal folders hash alike.
        var result = name.hashCode()
        result = 31 * result + coverPath.hashCode()
        result = 31 * result + imgList.hashCode()
        return result
    }

    override fun toString(): String {
        return "FolderInfo(name=$name, coverPath=$coverPath, imgList=$imgList)"
    }

}
