// Stand-in for Moxy 1.x (com.arellomobile.mvp), which cannot be had here: finds the app's reflector
// table, app.registry.ComponentRegistry, by name at run time, as Moxy finds its generated reflector.
package com.arellomobile.mvp;

import java.lang.reflect.Method;
import java.util.List;

public final class ComponentRegistryLookup {
    private static final String REGISTRY = "app.registry.ComponentRegistry";

    private ComponentRegistryLookup() {
    }

    @SuppressWarnings("unchecked")
    public static List<Object> getControllerHelpers(Class<?> controllerClazz) {
        return (List<Object>) call("getControllerHelpers", controllerClazz);
    }

    public static Object getRepository(Class<?> strategyClazz) {
        return call("getRepository", strategyClazz);
    }

    public static Object createFromProvider(Class<?> presenterClazz) {
        return call("createFromProvider", presenterClazz);
    }

    private static Object call(String name, Class<?> argument) {
        try {
            Method method = Class.forName(REGISTRY).getMethod(name, Class.class);
            return method.invoke(null, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(REGISTRY + "." + name + " failed for " + argument.getName(), e);
        }
    }
}
