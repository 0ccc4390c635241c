package app.collection;

import java.util.HashMap;

/**
 * A map from property names to values, equal to another holding the same entries.
 */
public final class KeyValueMap extends HashMap<String, Object> {}
