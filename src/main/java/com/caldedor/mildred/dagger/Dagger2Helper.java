/*
 * Calls single-argument methods on component types by reflection. addComponentClass must run for a
 * component class before inject uses it. It stores each one-parameter public method, keyed by
 * parameter type, in a shared static cache. inject picks the method whose parameter type equals
 * the target's exact runtime class, so passing a subclass, or an unregistered component, fails and
 * the error surfaces as a RuntimeException.
 */
package com.caldedor.mildred.dagger;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Dagger2Helper {

    private static HashMap<Class<?>, HashMap<Class<?>, Method>> componentsMethodsCache
            = new HashMap<>();

    public static <T> void addComponentClass(Class<T> clazz) {
        try {
            HashMap<Class<?>, Method> cache = new HashMap<>();
            Method[] methods = clazz.getMethods();

            for (Method item : methods) {
                Class<?>[] methodParams = item.getParameterTypes();

                if (methodParams.length == 1) {
                    // A later method with the same parameter type replaces the earlier one.
                    cache.put(methodParams[0], item);
                }
            }

            componentsMethodsCache.put(clazz, cache);

        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Class<?> component, Object componentImpl, Object activity) {
        try {
            componentsMethodsCache.get(component).get(activity.getClass())
                    .invoke(componentImpl, activity);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
}
