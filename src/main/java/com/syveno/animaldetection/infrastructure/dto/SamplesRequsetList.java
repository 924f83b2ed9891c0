/*
 * Paging request: page number and page size as public ints, both 0 when unset.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class SamplesRequsetList extends DtoCommonRequest {
    public int page;
    public int limit;
}
