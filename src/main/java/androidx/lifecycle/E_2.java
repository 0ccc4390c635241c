package androidx.lifecycle;

/**
 * The initializer of a SynchronizedLazy: returns the value. The app's own type; no androidx
 * artifact holds it.
 */
public interface E_2 {
    Object a();
}
