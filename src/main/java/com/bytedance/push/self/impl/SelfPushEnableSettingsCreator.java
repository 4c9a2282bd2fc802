/*
 * Builds instances by reflection through a class's no-argument constructor, on behalf of the
 * settings implementation held in the field.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.InstanceCreator;

/**
 * Makes the objects SelfPushEnableSettings' implementation asks for, by their no-argument
 * constructor; null for a class that has none.
 */
final class SelfPushEnableSettingsCreator implements InstanceCreator {
    final SelfPushEnableSettings$$SettingImpl settings;

    SelfPushEnableSettingsCreator(SelfPushEnableSettings$$SettingImpl settings) {
        this.settings = settings;
    }

    @Override
    public <T> T create(Class<T> cls) {
        try {
            // A missing or inaccessible constructor, an abstract class, or a constructor that
            // throws all give null.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
