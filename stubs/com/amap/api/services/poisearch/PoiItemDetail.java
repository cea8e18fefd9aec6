// Stands for the AMap search SDK's place detail; this replacement runs no detail search, so none is made.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
