/*
 * Empty package-private class with no fields or methods.
 */
package com.bytedance.bytewebview.config;

class Placeholder
{

}
