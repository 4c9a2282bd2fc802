/*
 * Supplies a v.a_2 whose getSessionId always returns null.
 */
package com.bytedance.bytewebview.slardar;

import f.d.e.a.d.v;

final class NullSessionIdProvider implements v.a_2 {
    @Override
    public String getSessionId() {
        return null;
    }
}
