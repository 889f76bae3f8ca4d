// Stand-in for com.baidu.mapapi.map.Circle (Baidu map SDK, not served by any registry):
// a filled circle of a radius in metres around a point of the map.
package com.baidu.mapapi.map;

public class Circle extends Overlay {
}
