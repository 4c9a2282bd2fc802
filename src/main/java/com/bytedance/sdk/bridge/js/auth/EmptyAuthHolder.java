/*
 * Package-private class with no fields or methods.
 */
package com.bytedance.sdk.bridge.js.auth;

class EmptyAuthHolder
{
}
