package com.syveno.utils.domain;

import com.orm.SugarRecord;

/**
 * AppConfig 应用配置: a value kept under a key (the last connected reader's address).
 */
public class AppConfig extends SugarRecord {

    /**
     * Both are plain text, so numbers or flags must be written and read back as strings.
     */
    private String configKey;    //配置项
    private String configValue;    //配置值

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
