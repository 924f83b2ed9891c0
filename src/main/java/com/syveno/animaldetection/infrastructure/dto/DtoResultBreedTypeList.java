package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * Breed types reuse the DtoResultVisitWayInfo item type.
 */
public class DtoResultBreedTypeList  extends DtoBaseResultData {

    public List<DtoResultVisitWayInfo> breedTypes;

    public List<DtoResultVisitWayInfo> getBreedTypes() {
        return breedTypes;
    }

    public void setBreedTypes(List<DtoResultVisitWayInfo> breedTypes) {
        this.breedTypes = breedTypes;

    }
}
