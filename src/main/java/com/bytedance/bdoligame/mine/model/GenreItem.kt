package com.bytedance.bdoligame.mine.model

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key named in its SerializedName annotation; id stays -1 and the
 * strings stay null when the key is absent.
 */
class GenreItem {
    @SerializedName("id")
    val id: Int = -1
    @SerializedName("name")
    val name: String? = null
    @SerializedName("icon_url")
    val icon: String? = null
}
