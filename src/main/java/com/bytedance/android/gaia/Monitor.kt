/*
 * Empty open class; ViewModelHolder instantiates one as its lock.
 */
package com.bytedance.android.gaia

open class Monitor
