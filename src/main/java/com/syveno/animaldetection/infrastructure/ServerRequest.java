package com.syveno.animaldetection.infrastructure;

/**
 * The request layer as an object: its holders send through ServerRequest2's static methods.
 */
public class ServerRequest extends ServerRequest2 {
}
