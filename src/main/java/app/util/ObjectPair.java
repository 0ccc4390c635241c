/*
 * Holds two values in final fields. Equality passes each member to ObjectChecks.areEqual, and the
 * hash combines both.
 */
package app.util;

import java.io.Serializable;

import app.checks.ObjectChecks;

/**
 * A pair of two values, compared by value.
 */
public final class ObjectPair implements Serializable {
    public final Object first;
    public final Object second;

    public ObjectPair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObjectPair)) return false;
        ObjectPair pair = (ObjectPair) other;

        if (!ObjectChecks.areEqual(this.first, pair.first)) return false;
        if (!ObjectChecks.areEqual(this.second, pair.second)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The first multiply leaves 0, so the result is 31 times the first hash plus the second,
        // with null counting as 0. For example, hashes 2 and 3 give 65, while swapped they give
        // 95.
        int result = 0;

        result *= 31;
        if (this.first != null) result += this.first.hashCode();

        result *= 31;
        if (this.second != null) result += this.second.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
