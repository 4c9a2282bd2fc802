/*
 * Instantiates requested classes reflectively through their no-argument constructor; the
 * SelfPushLocalSettings implementation it was made for is kept in the field.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.InstanceCreator;

/**
 * Makes the objects SelfPushLocalSettings' implementation asks for, by their no-argument
 * constructor; null for a class that has none.
 */
final class SelfPushLocalSettingsCreator implements InstanceCreator {
    final SelfPushLocalSettings$$SettingImpl settings;

    SelfPushLocalSettingsCreator(SelfPushLocalSettings$$SettingImpl settings) {
        this.settings = settings;
    }

    @Override
    public <T> T create(Class<T> cls) {
        try {
            // Any reflective failure, such as a private constructor or one that throws, gives
            // null.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
