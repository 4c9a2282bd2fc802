/*
 * Gson type token for a list of strings, used to parse record tags.
 */
package com.bytedance.bdoligame.mine.net;

import java.util.List;

final class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
}
