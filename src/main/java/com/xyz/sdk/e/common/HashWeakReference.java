package com.xyz.sdk.e.common;

import java.lang.ref.WeakReference;

/**
 * A weak reference that equals another one holding the same object, so a HashSet keeps each
 * listener once without keeping it alive. The hash is taken at construction and stays the same
 * after the object is collected.
 */
public class HashWeakReference<T> extends WeakReference<T> {

    private final int hash;

    public HashWeakReference(T referent) {
        super(referent);
        hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HashWeakReference)) {
            return false;
        }
        Object referent = get();
        return referent != null && referent == ((HashWeakReference<?>) o).get();
    }
}
