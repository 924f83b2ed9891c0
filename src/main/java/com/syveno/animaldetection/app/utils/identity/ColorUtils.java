/*
 * Converts 0..255 RGB into HSV from the largest and smallest channel: value is the maximum and
 * saturation is (max - min) / max.
 */
package com.syveno.animaldetection.app.utils.identity;

public class ColorUtils {
    public static HSV RGB2HSV(RGB rgb)
    {
    	float r = rgb.getR() / 255f;
        float g = rgb.getG() / 255f;
        float b = rgb.getB() / 255f;
       
        // h in 0..360
        float h;
        // s in 0..1
        // v in 0..1
        float v = max(r, g, b);
        float x = min(r, g, b);
        // hue
        if (v == b) {
            h = (4 + ((r - g) / (v - x))) * 60;
        } else if (v == g) {
            h = (2 + ((b - r) / (v - x))) * 60;
        } else if (v == r) {
            h = ((g - b) / (v - x)) * 60;
        } else {
            h = 0;
        }
        if (h < 0) {
            h += 360;
        }
        // saturation
        float s = (v - x) / v;
        return new HSV(h, s, v);
    }
   
    private static float min(float a, float b, float c) {
        return Math.min(Math.min(a, b), c);
    }
   
    private static float max(float a, float b, float c) {
        return Math.max(Math.max(a, b), c);
    }
}
