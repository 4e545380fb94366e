package com.amap.api.services.poisearch;

/**
 * Stand-in for the AMap search SDK's PoiItemDetail, the answer to a detail search. The stand-in
 * PoiSearch makes no detail searches, so it only names the listener's parameter type.
 */
public class PoiItemDetail {
}
