// Stand-in for the Baidu map SDK: a marker image. Only named as a type (the app passes null).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
