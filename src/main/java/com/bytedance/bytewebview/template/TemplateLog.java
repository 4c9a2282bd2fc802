/*
 * Static log hook taking two strings, called by TemplateWebViewManager with a tag and a message.
 */
package com.bytedance.bytewebview.template;

class TemplateLog {
    TemplateLog() {
    }

    static void log(String str, String str2) {
    }
}
