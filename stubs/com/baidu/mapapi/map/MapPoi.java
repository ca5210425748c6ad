// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.MapPoi): a tapped point of interest (never tapped here).
package com.baidu.mapapi.map;

public final class MapPoi {
}
