/*
 * Returns history entries as a list of Strings, alongside the inherited result fields. The setter
 * stores the given list and the getter returns that same list, so a change through either
 * reference shows in both.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import java.io.Serializable;
import java.util.List;

/**
 * 追溯记录: the scanned codes.
 */
public class DtoResultExtraHistoryList extends DtoBaseResultData implements Serializable {

    public List<String> infos;

    public List<String> getInfos() {
        return infos;
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }
}
