package com.syveno.animaldetection.onekeyshare;

/** Stand-in for the one-key share wrapper: the look of its share panel. */
public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
