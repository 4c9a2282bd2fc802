/*
 * Package-private class with no fields or methods.
 */
package com.bytedance.mpaas.bytewebview;

class EmptyHolder {
}
