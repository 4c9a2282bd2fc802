/*
 * Declares an empty package-private class with no members.
 */
package com.bytedance.bdturing;

class Reserved {
}
