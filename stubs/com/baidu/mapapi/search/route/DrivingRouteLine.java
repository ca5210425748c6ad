// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.route.DrivingRouteLine): a found driving route (the
// stand-in search finds none).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
