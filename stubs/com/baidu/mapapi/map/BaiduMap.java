// Stand-in for the Baidu map SDK (com.baidu.mapapi): not served by any registry; there is no map
// renderer here. The map keeps its overlays and status for its TextureMapView to draw, and
// reports itself loaded once that view is attached to a window.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    LatLng center;
    float zoom;
    private boolean myLocationEnabled;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            postLoaded();
        }
    }

    /** Called by the view when it is first attached. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    private void postLoaded() {
        final OnMapLoadedCallback cb = loadedCallback;
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onMapLoaded();
                }
            });
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create(this);
        overlays.add(o);
        view.invalidate();
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            center = update.target;
            zoom = update.zoom;
            view.invalidate();
        }
    }
}
