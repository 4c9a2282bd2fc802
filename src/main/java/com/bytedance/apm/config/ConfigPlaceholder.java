/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bytedance.apm.config;

class ConfigPlaceholder {

}
