/*
 * Request type that adds no fields of its own to DtoCommonRequest.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class DtoHeadRequest  extends DtoCommonRequest{


}
