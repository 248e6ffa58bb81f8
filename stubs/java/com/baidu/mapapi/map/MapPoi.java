// Stand-in for Baidu map SDK's MapPoi: a place label of the base map; this stand-in draws no base map, so none is tapped.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
