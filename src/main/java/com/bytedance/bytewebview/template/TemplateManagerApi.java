/*
 * Declares an empty package-private interface that TemplateWebViewManager implements.
 */
package com.bytedance.bytewebview.template;

interface TemplateManagerApi {
}
