// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any registry; something drawn on
// a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
