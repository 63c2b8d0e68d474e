// Stand-in for the host (Forge): reflective lookup of a named member.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {
    }

    // The declared method of that name and parameter types on the class or a superclass, made accessible.
    public static <T> Method findMethod(Class<? super T> clazz, String methodName, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        throw new UnableToFindMethodException(new NoSuchMethodException(clazz.getName() + "." + methodName
                + Arrays.toString(parameterTypes)));
    }

    public static class UnableToFindMethodException extends RuntimeException {
        public UnableToFindMethodException(Exception cause) {
            super(cause);
        }
    }
}
