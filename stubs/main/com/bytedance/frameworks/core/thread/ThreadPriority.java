// Stand-in for the framework thread library's ThreadPriority: named priority levels with a value.
package com.bytedance.frameworks.core.thread;

public enum ThreadPriority {
    LOW(0), NORMAL(1);

    private final int value;

    ThreadPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
