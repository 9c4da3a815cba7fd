/*
 * Stands in for the IM SDK core's settings store (com.yuntongxun.ecsdk.core.config.ConfigStore).
 */
package com.yuntongxun.ecsdk.core.config;

import com.yuntongxun.ecsdk.core.storage.ValueMap;

public final class ConfigStore {

    private static final ValueMap VALUE_MAP = new ValueMap();

    private ConfigStore() {
    }

    public static ValueMap getValueMap() {
        return VALUE_MAP;
    }
}
