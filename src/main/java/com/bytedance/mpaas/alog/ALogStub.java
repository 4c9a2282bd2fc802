/*
 * Empty package-private class with no members.
 */
package com.bytedance.mpaas.alog;

class ALogStub {
}
