/*
 * Result payload pairing a list of DtoResultOthersShareInfo entries with a hasNext boolean flag,
 * on top of the base result data.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoResultOthersShareUserList extends DtoBaseResultData {
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean hasNext;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Returns null until setInfos is called; the list is stored by reference as given, not copied.
     */
    public List<DtoResultOthersShareInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<DtoResultOthersShareInfo> infos) {
        this.infos = infos;
    }

    /**
     * 属性  infos 分享其他列表
     */
    private List<DtoResultOthersShareInfo> infos;


}
