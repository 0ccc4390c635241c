package app.compat;

import java.lang.reflect.Field;

public abstract class ReflectionHelper {
    public static Field cachedField;
}
