/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.bytedance.bdoligame.common.util;

class EmptyMarker {
}
