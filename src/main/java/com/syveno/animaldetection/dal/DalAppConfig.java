package com.syveno.animaldetection.dal;

import com.syveno.utils.domain.AppConfig;

import java.util.List;

/**
 * 应用配置表: one value for each key.
 */
public class DalAppConfig extends DalBase {

    public AppConfig getConfig(String key) {
        List<AppConfig> list = AppConfig.find(AppConfig.class, "config_key = ?", key);
        // The first match when several rows share a key; null when there is none.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void addOrUpdateConfig(String key, String value) {
        AppConfig config = getConfig(key);
        if (config == null) {
            config = new AppConfig();
            config.setConfigKey(key);
        }
        config.setConfigValue(value);
        // Inserts a new row, or updates the row that was found.
        config.save();
    }
}
