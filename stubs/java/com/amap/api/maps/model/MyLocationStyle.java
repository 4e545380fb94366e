package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's MyLocationStyle: the look of the my-location dot. The stand-in
 * map draws nothing, so the default style has nothing to hold.
 */
public class MyLocationStyle {
}
