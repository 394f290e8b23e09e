/*
 * A String-keyed HashMap whose put returns the map for chaining, which drops the previous value.
 */
package com.weltania.android.utils;

import java.util.HashMap;

public class BRHashMap extends HashMap<String, Object> {
    @Override
    public BRHashMap put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
