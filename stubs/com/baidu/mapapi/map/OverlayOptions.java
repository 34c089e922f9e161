// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any registry; what
// BaiduMap.addOverlay accepts.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}
