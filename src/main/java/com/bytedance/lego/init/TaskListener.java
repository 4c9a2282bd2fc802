package com.bytedance.lego.init;

/** Listener kept by InitTaskRegistry. */
public interface TaskListener {
}
