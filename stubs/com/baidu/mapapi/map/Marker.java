// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any registry; a marker on a
// BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        super(map);
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /** No animation ever runs in the stand-in. */
    public void cancelAnimation() {
    }
}
