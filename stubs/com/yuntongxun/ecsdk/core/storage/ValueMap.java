/*
 * Stands in for the IM SDK core's key-value settings (com.yuntongxun.ecsdk.core.storage.ValueMap),
 * kept in memory.
 */
package com.yuntongxun.ecsdk.core.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueMap {

    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public synchronized void put(int key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(int key) {
        return values.get(key);
    }
}
