/*
 * Computes a value once, on first request, and caches it for later calls across threads. Reads
 * check the volatile field without locking. Only a thread that still sees the sentinel takes the
 * lock and runs the initializer.
 */
package app.util;

import androidx.annotation.NonNull;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import app.checks.ObjectChecks;

/**
 * Represents a value with synchronized lazy initialization.
 */
public final class SynchronizedLazy implements Serializable {
    public Function0<?> initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(final Function0<?> initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.VALUE;
        this.lock = this;
    }

    public Object getValue() {
        final Object _v1 = this.value;

        if(_v1 != Uninitialized.VALUE) return _v1;

        synchronized(this.lock) {
            final Object _v2 = this.value;

            // Another thread may have stored the value while this one waited for the lock.
            if(_v2 != Uninitialized.VALUE) return _v2;

            Function0<?> pendingInitializer = this.initializer;

            ObjectChecks.checkNotNull(pendingInitializer);

            final Object typedValue = pendingInitializer.invoke();

            this.value = typedValue;
            // Dropped once used, so the initializer and anything it references can be released.
            this.initializer = null;

            return typedValue;
        }
    }

    @NonNull
    public String toString() {
        // The field is checked directly, so printing never triggers initialization.
        return this.value != Uninitialized.VALUE
                ? String.valueOf(this.getValue())
                : "Lazy value not initialized yet.";
    }
}
