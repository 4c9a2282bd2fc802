/*
 * Sorts group members by nickname, reading Chinese characters as toneless lowercase pinyin so that
 * mixed Chinese and Latin names share one alphabetical order. The comparator converts both
 * nicknames through toPinyin on every comparison and compares the results with an English
 * collator.
 */
package com.bytedance.bdoligame.im.chat

import android.util.Log
import com.bytedance.bdoligame.im.model.GroupMember
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import java.text.Collator
import java.util.Collections
import java.util.Locale

class NickNameSorter {

    class NickNameComparator : Comparator<GroupMember> {

        override fun compare(first: GroupMember?, u2: GroupMember?): Int {

            val collator = Collator.getInstance(Locale.ENGLISH)
            val nickName1 = first?.nickName
            val nickName2 = u2?.nickName
            val name1 = toPinyin(nickName1)
            val name2 = toPinyin(nickName2)
            Log.i("zhangsan", "nickName1: $nickName1, name1: $name1\n" + "nickName2: $nickName2, name2: $name2")
            // The collator's sign is reduced to -1, 0 or 1, so two names with the same pinyin
            // reading compare as 0.
            return if (collator.compare(name1, name2) < 0) {
                -1
            } else if (collator.compare(name1, name2) > 0) {
                1
            } else {
                0
            }
        }
    }

    companion object {
        /**
         * Shared by every toPinyin call and cleared at the start of each one.
         */
        val sb = StringBuffer()

        fun toPinyin(chinese: String?): String? {
            if (chinese == null) {
                return null
            }
            sb.setLength(0)
            val nameChar = chinese.toCharArray()
            val defaultFormat = HanyuPinyinOutputFormat()
            defaultFormat.caseType = HanyuPinyinCaseType.LOWERCASE
            defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
            for (char in nameChar) {
                // A character above 128 takes the first reading the library returns, and one whose
                // lookup throws is left out. ASCII is kept as is, so Tom李 becomes Tomli.
                if (char.toInt() > 128) {
                    try {
                        sb.append(PinyinHelper.toHanyuPinyinStringArray(char, defaultFormat)[0])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    sb.append(char)
                }
            }
            return sb.toString()
        }

        fun sortByNickName(list: ArrayList<GroupMember>): ArrayList<GroupMember> {
            // Sorts in place and returns the same list; empty and single-item lists are returned
            // untouched.
            if (list.size <= 1) return list
            Collections.sort(list, NickNameComparator())
            return list
        }

    }
}
