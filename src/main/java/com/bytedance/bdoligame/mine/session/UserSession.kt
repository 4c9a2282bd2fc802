/*
 * Holds process-wide session values as companion fields with no locking. They start at null, 0 and
 * false until the mine service classes assign them.
 */
package com.bytedance.bdoligame.mine.session

import com.bytedance.bdoligame.mine.model.GenreItem

/**
 * 用户信息全局会话
 *
 */
class UserSession {

    companion object {
        var mobilePhone: String? = null //用户手机
        var cubeId: Long = 0 //CUBE ID
        var genres: ArrayList<GenreItem>? = null //获取游戏种类列表
        var isInSmartisan2000: Boolean = false //是否从2000平台访问
    }
}
