/*
 * Shared base for mappers, giving subclasses the server id column name.
 */
package com.syveno.animaldetection.mapper;

public class MapperBase {
    //服务器id列名
    protected static final String serverIdColumn = "id";
}
