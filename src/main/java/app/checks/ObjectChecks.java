/*
 * Static wrappers over java.util.Objects: a null check that throws, and an equality test that
 * accepts nulls.
 */
package app.checks;

import java.util.Objects;

public abstract class ObjectChecks {
    public static void checkNotNull(Object object) {
        Objects.requireNonNull(object);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
