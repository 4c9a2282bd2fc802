/*
 * An empty package-private class with no fields or methods.
 */
package com.bytedance.sdk.account.save.db;

class EmptyHolder {
}
