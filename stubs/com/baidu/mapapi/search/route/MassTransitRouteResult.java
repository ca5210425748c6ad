// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.route.MassTransitRouteResult): the answer type of a route search the code does not make.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
