package com.xyz.sdk.ad.source.csj;

import java.lang.reflect.Field;

public class ReflectionUtils {

    // Looks up a declared field in the class hierarchy of the given object.
    public static Field findField(Object o, String name) {
        // Walks from the runtime class up to, but not including, Object, so fields declared in
        // superclasses are found. Returns null when no class declares the name, or when o is null.
        try {
            Class cls = o.getClass();
            while (cls != Object.class) {
                try {
                    return cls.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    cls = cls.getSuperclass();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
