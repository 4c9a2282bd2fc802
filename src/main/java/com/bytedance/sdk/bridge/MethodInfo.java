/*
 * Reads a bridge method's annotation and parameter annotations once, at registration, into a form
 * MethodInvoker uses on every call without reading annotations again. Instances are built only
 * inside this package, by BridgeManager.register, and their fields are final.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.annotation.BridgeCallback;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One @BridgeMethod of a subscriber class: its bridge name, privilege, sync type and how each
 * argument is filled.
 */
public class MethodInfo {

    /**
     * Used as a BridgeParam name, it makes the argument the whole parameter JSONObject instead of
     * one member.
     */
    public static final String ALL_PARAMS = "__all_params__";

    private final Method method;
    private final String name;
    private final String privilege;
    private final String syncType;
    /**
     * One entry per Java parameter, in declaration order, so index i here matches argument i of
     * the reflective invoke.
     */
    private final List<ParamInfo> paramInfos;

    MethodInfo(Method method, BridgeMethod annotation) {
        this.method = method;
        this.name = annotation.value();
        this.privilege = annotation.privilege();
        this.syncType = annotation.sync();
        this.paramInfos = new ArrayList<>();
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < types.length; i++) {
            // Stays null when the parameter has no BridgeParam; MethodInvoker then passes null or
            // a primitive zero.
            String paramName = null;
            boolean isCallback = false;
            // A parameter marked with both annotations keeps its name and the callback flag; the
            // callback flag decides its argument.
            for (Annotation a : annotations[i]) {
                if (a instanceof BridgeParam) {
                    paramName = ((BridgeParam) a).value();
                } else if (a instanceof BridgeCallback) {
                    isCallback = true;
                }
            }
            paramInfos.add(new ParamInfo(types[i], paramName, isCallback));
        }
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getSyncType() {
        return syncType;
    }

    /**
     * Returns the list held here, not a copy.
     */
    public List<ParamInfo> getParamInfos() {
        return paramInfos;
    }

    /**
     * An argument: the callback, the whole parameter object (name "__all_params__") or one named
     * parameter.
     */
    public static class ParamInfo {
        public final Class<?> type;
        public final String name;
        public final boolean isCallback;

        ParamInfo(Class<?> type, String name, boolean isCallback) {
            this.type = type;
            this.name = name;
            this.isCallback = isCallback;
        }
    }
}
