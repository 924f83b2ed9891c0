/*
 * Reply holding a token and a data payload kept as one raw String, not a parsed object.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class ServerApiResponse {
    public String token;
    public String data;
}
