package com.bytedance.bdoligame.mine.net;

import java.util.List;

/**
 * Captures the List<String> type for parsing tag arrays.
 */
final class StringListTypeToken extends f.f.a.c.a_2<List<String>> {
}
