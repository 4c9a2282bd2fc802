/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bytedance.bytewebview.offline;

class UpdateHelper {
}
