// Stand-in for the account SDK's (obfuscated) user API: a(fields, extra, cb) updates the user's
// profile fields (name, avatar), a(path, cb) uploads an image file as the user's avatar.
package com.bytedance.sdk.account.d;

import java.util.Map;

public interface c_2 {
    void a(Map<String, String> fields, Map<String, String> extra, com.bytedance.sdk.account.d.a.a.a_2 callback);

    void a(String imagePath, com.bytedance.sdk.account.d.a.b.a_2 callback);
}
