/*
 * Empty class with no fields, methods or base type beyond Object.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

public class DtoRequestAddress {

}
