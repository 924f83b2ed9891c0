/*
 * Declares an empty detection class with no fields or methods.
 */
package com.syveno.animaldetection.bll.detection;

public class BllDetection {

}
