/*
 * Keeps one JSON converter reachable from anywhere through a lazily created singleton; callers
 * store it with setConverter and read it with getConverter, which returns null until one is set.
 */
package com.bytedance.xplay.common.manager;

import com.bytedance.xplay.common.api.IJsonConverter;

public class ComponentProvider {
    private IJsonConverter converter;
    private static ComponentProvider instance;

    private ComponentProvider() {

    }

    public static ComponentProvider getInstance() {
        if (instance == null) {
            synchronized (ComponentProvider.class) {
                if (instance == null) {
                    instance = new ComponentProvider();
                }
            }
        }
        return instance;
    }

    public void setConverter(IJsonConverter converter) {
        this.converter = converter;
    }

    public void release() {
        converter = null;
        // After this, getInstance builds a new provider, so the converter must be set again.
        instance = null;
    }

    public IJsonConverter getConverter() {
        return converter;
    }
}
