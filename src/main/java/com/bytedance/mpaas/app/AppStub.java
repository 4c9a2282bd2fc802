/*
 * Empty package-private class with no members.
 */
package com.bytedance.mpaas.app;

class AppStub {
}
