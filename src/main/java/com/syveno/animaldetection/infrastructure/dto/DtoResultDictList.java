package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * The field is named list, but the accessors call it DictList; serialized output follows the field
 * name.
 */
public class DtoResultDictList  extends DtoBaseResultData{

    public List<ResDict> list;

    public List<ResDict> getDictList() {
        return list;
    }

    public void setDictList(List<ResDict> dictList) {
        this.list = dictList;
    }
}
