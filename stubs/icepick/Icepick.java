/*
 * Stand-in for Icepick 3.2.0's entry point, which no registry serves. saveInstanceState and
 * restoreInstanceState find the generated X$$Icepick of the target's class (or of its nearest
 * superclass that has one) and run it; a class with none saves and restores nothing.
 */
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {

    private static final Injector.Object<Object> NO_OP = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        if (state != null) {
            injectorFor(target.getClass()).save(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state != null) {
            injectorFor(target.getClass()).restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.") || cls.getSuperclass() == null) {
            injector = NO_OP;
        } else {
            try {
                Class<?> generated = Class.forName(name + "$$Icepick", true, cls.getClassLoader());
                injector = (Injector.Object<Object>) generated.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = injectorFor(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + name + "$$Icepick", e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
