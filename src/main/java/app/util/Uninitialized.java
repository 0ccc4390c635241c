package app.util;

/**
 * Marks a lazy value that is not set yet. An enum, so that it stays one object when serialized.
 */
public enum Uninitialized {
    VALUE
}
