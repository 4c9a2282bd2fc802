/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bytedance.cloudplay.base;

class Marker {}
