package com.bytedance.bdoligame.mine.model

import f.f.a.a.c_2

/**
 * Each field maps to the JSON key named in its c_2 annotation; id stays -1 and the strings stay
 * null when the key is absent.
 */
class GenreItem {
    @c_2("id")
    val id: Int = -1
    @c_2("name")
    val name: String? = null
    @c_2("icon_url")
    val icon: String? = null
}
