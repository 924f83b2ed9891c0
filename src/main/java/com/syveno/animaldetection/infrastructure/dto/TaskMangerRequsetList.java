/*
 * Paging request with page and limit, which default to 0, plus a name string.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class TaskMangerRequsetList extends DtoCommonRequest {
    public int page;
    public int limit;
    public String name;
}
