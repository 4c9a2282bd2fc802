// Stand-in for the push settings SDK's instance creator: a generated settings class makes the
// converter and default-value objects its getters need through it.
package com.bytedance.push.settings;

public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
