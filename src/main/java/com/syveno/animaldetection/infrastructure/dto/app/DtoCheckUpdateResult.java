/*
 * Extends the shared result envelope with update details: a version, a download url, an info text
 * and a force flag, all of them strings.
 */
package com.syveno.animaldetection.infrastructure.dto.app;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;

/**
 * 检查更新: resultCode is ResultCode.noUpdate, or the new version and where to get it.
 */
public class DtoCheckUpdateResult extends DtoBaseResultData implements Serializable {

    public String version;
    public String url;
    public String info;
    /**
     * The flag is a string, not a boolean, so callers compare its text. This class defines no set
     * of allowed values, and null means it was never set.
     */
    public String forceUpdateFlag;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setForceUpdateFlag(String forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }
}
